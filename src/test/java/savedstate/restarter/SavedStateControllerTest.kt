/*
 * Tests SavedStateController against a minimal owner whose lifecycle is a hand-driven
 * LifecycleRegistry. State from a registered provider survives performSave and a later
 * performRestore. Attach and restore throw once the lifecycle has moved past the state they
 * accept. The view-tree helper stores and clears the owner under a view tag.
 */
package savedstate.restarter

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistryOwner
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SavedStateControllerTest {
  private class Owner : SavedStateRegistryOwner {
    val registry = LifecycleRegistry(this)
    /**
     * Built before any lifecycle event, so each test chooses when to restore relative to
     * ON_CREATE.
     */
    val controller = SavedStateController.create(this)
    override val lifecycle: Lifecycle get() = registry
    override val savedStateRegistry get() = controller.getSavedStateRegistryController()
  }

  @Test
  fun providerStateRoundTrips() {
    val first = Owner()
    // Restore with null runs before ON_CREATE, the order the restore check accepts; the provider
    // is registered only after it.
    first.controller.performRestore(null)
    first.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    first.savedStateRegistry.registerSavedStateProvider("key") { Bundle().apply { putInt("value", 42) } }
    val saved = Bundle()
    first.controller.performSave(saved)

    val second = Owner()
    second.controller.performRestore(saved)
    second.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    assertEquals(42, second.savedStateRegistry.consumeRestoredStateForKey("key")!!.getInt("value"))
  }

  @Test
  fun attachAndRestoreKeepToTheirLifecycleStates() {
    val late = Owner()
    late.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    // Attach is refused once the owner is already CREATED.
    assertThrows(IllegalStateException::class.java) { late.controller.performAttach() }

    val started = Owner()
    started.controller.performRestore(null)
    started.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    assertThrows(IllegalStateException::class.java) { started.controller.performRestore(null) }
  }

  @Test
  fun viewTreeOwnerIsStoredAndCleared() {
    val view = View(RuntimeEnvironment.getApplication())
    val owner = Owner()
    view.setViewTreeOwner(owner)
    assertSame(owner, view.getTag(R.id.saved_state_owner_tag))
    view.setViewTreeOwner(null)
    assertNull(view.getTag(R.id.saved_state_owner_tag))
  }
}
