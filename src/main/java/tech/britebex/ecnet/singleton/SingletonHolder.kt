package tech.britebex.ecnet.singleton

/**
 * Used to get the singleton instance of the classes by just calling
 * `ClassObject.instance`, or `ClassObject.getInstance()` from Kotlin
 */
open class SingletonHolder<T>(creator: () -> T) {

    private var creator: (() -> T)? = creator

    @Volatile
    private var cachedInstance: T? = null

    fun getInstance(): T = instance

    // Renamed on the JVM only, where the default getter would clash with getInstance().
    @get:JvmName("instance")
    val instance: T
        get() {
            // The volatile field is read once into a local, so the fast path costs a single
            // volatile read.
            val inst = cachedInstance

            if (inst != null) {
                return inst
            }

            return synchronized(this) {
                // Re-checked under the lock so two threads racing past the first check create only
                // one instance.
                val inst2 = cachedInstance

                if (inst2 != null) {
                    inst2
                } else {
                    // If creator throws, nothing is cached and creator is kept, so the next access
                    // retries.
                    val created = creator!!()
                    cachedInstance = created
                    // Dropped after first use so the lambda and anything it captured can be
                    // collected.
                    creator = null
                    created
                }
            }
        }
}
