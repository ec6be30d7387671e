package savedstate.restarter

import android.view.View

fun View.setViewTreeOwner(owner: SavedStateOwner?) {
  // Stores the owner under a view tag; passing null clears it.
  setTag(R.id.saved_state_owner_tag, owner)
}
