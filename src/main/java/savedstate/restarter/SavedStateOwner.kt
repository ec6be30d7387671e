package savedstate.restarter

import androidx.savedstate.SavedStateRegistryOwner

/** The owner whose lifecycle and registry the restarter follows; the library's caller implements it. */
interface SavedStateOwner : SavedStateRegistryOwner
