// Stand-in for the Realm library's RealmObject: the base class of the classes Realm stores.
package io.realm

open class RealmObject
