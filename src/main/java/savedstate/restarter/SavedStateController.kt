/*
 * Wraps a SavedStateRegistry for a SavedStateRegistryOwner, attaching it to the owner's lifecycle
 * together with a Recreator observer, then restoring and saving its state through Bundles.
 * Attaching is allowed only while the lifecycle is still INITIALIZED. performRestore attaches on
 * demand and must run before the owner reaches STARTED. Instances come from create.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package savedstate.restarter

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

class SavedStateController private constructor(private val lifecycleOwner: SavedStateRegistryOwner) {
  private val savedStateRegistry = SavedStateRegistry()

  /**
   * Lets performRestore skip attaching when performAttach has already run.
   */
  private var attached: Boolean = false

  fun getSavedStateRegistryController(): SavedStateRegistry {
    return savedStateRegistry
  }

  fun performAttach() {
    val lifecycle = lifecycleOwner.lifecycle
    if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
      throw IllegalStateException(
          "Restarter must be created only during owner's initialization stage"
      )
    }
    // The observer is added before the registry attaches, both while the state is still
    // INITIALIZED.
    lifecycle.addObserver(Recreator(lifecycleOwner))
    savedStateRegistry.performAttach(lifecycle)
    attached = true
  }

  fun performRestore(savedState: Bundle?) {
    if (!attached) {
      performAttach()
    }
    val lifecycle = lifecycleOwner.lifecycle
    // For example, a restore in CREATED goes through, while one in STARTED or RESUMED throws.
    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
      savedStateRegistry.performRestore(savedState)
    } else {
      throw IllegalStateException(
          "performRestore cannot be called when owner is ${lifecycle.currentState}"
      )
    }
  }

  fun performSave(outBundle: Bundle) {
    savedStateRegistry.performSave(outBundle)
  }

  companion object {
    @JvmStatic
    fun create(owner: SavedStateRegistryOwner): SavedStateController {
      return SavedStateController(owner)
    }
  }
}
