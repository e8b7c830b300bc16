/*
 * Menu entry data: a display name, an integer image reference and a string key.
 */
package tech.britebex.ecnet.network.models

data class MainMenuModel(
    var name: String,
    var imageDrawable: Int,
    var key: String
)
