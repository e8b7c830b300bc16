// Stand-in for the Realm library's Realm: keeps the app's RealmObjects as JSON in one file in the app's
// files dir, one table per class, each object under its @PrimaryKey value.
package io.realm

import android.content.Context
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import io.realm.annotations.PrimaryKey
import java.io.File

class Realm private constructor(private val configuration: RealmConfiguration, private val file: File) {

    companion object {
        private val mapper = ObjectMapper()
        private var filesDir: File? = null
        private var defaultConfiguration: RealmConfiguration? = null

        @JvmStatic
        fun init(context: Context) {
            filesDir = context.applicationContext.filesDir
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            defaultConfiguration = configuration
        }

        @JvmStatic
        fun getDefaultInstance(): Realm {
            val dir = filesDir ?: throw IllegalStateException("Call Realm.init(Context) before getDefaultInstance()")
            val configuration = defaultConfiguration ?: RealmConfiguration.Builder().build()
            return Realm(configuration, File(dir, configuration.fileName))
        }
    }

    /** Returns a copy of the first stored object of the class, or null when none is stored. */
    fun <E : RealmObject> findFirst(clazz: Class<E>): E? {
        synchronized(mapper) {
            val stored = read()[clazz.name]?.values?.firstOrNull() ?: return null
            return try {
                mapper.convertValue(stored, clazz)
            } catch (e: IllegalArgumentException) {
                // The stored fields no longer fit the class.
                if (!configuration.deleteRealmIfMigrationNeeded) throw e
                file.delete()
                null
            }
        }
    }

    /** Stores a copy of the object, replacing the stored one with the same primary key. */
    fun insertOrUpdate(obj: RealmObject) {
        synchronized(mapper) {
            val tables = read()
            val table = tables.getOrPut(obj.javaClass.name) { LinkedHashMap() }
            val key = primaryKeyField(obj.javaClass)?.get(obj)?.toString() ?: table.size.toString()
            @Suppress("UNCHECKED_CAST")
            table[key] = mapper.convertValue(obj, Map::class.java) as Map<String, Any?>
            write(tables)
        }
    }

    /** Removes every stored object of the class. */
    fun delete(clazz: Class<out RealmObject>) {
        synchronized(mapper) {
            val tables = read()
            if (tables.remove(clazz.name) != null) write(tables)
        }
    }

    private fun primaryKeyField(clazz: Class<*>): java.lang.reflect.Field? {
        var c: Class<*>? = clazz
        while (c != null) {
            c.declaredFields.firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }?.let {
                it.isAccessible = true
                return it
            }
            c = c.superclass
        }
        return null
    }

    private fun read(): MutableMap<String, MutableMap<String, Map<String, Any?>>> =
            if (file.exists()) mapper.readValue(file, object : TypeReference<LinkedHashMap<String, MutableMap<String, Map<String, Any?>>>>() {})
            else LinkedHashMap()

    private fun write(tables: Map<String, Map<String, Map<String, Any?>>>) {
        mapper.writeValue(file, tables)
    }
}
