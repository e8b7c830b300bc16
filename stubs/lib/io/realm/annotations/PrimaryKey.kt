// Stand-in for the Realm library's @PrimaryKey: marks the field whose value identifies a stored object.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
