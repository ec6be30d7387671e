/*
 * Stores a saved-state registry owner, or null, as a tag on a view.
 */
package savedstate.restarter

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner

fun View.setViewTreeOwner(owner: SavedStateRegistryOwner?) {
  setTag(R.id.saved_state_owner_tag, owner)
}
