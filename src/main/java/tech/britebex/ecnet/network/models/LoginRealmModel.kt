/*
 * Realm-stored login record holding a token, credentials and customer name under an integer
 * primary key.
 */
package tech.britebex.ecnet.network.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class LoginRealmModel : RealmObject() {

    var token: String = ""
    var username: String = ""
    var password: String = ""
    var customername: String = ""

    /**
     * Defaults to 0 unless set before saving.
     */
    @PrimaryKey
    var primaryKey: Int = 0
}
