/*
 * Status entry with an optional numeric id and a name.
 */
package tech.britebex.ecnet.network.models

data class StatusModel(
    
    
    var statusId : Int?,
    
    
    var statusName : String
){
    /**
     * Returns only the name, so string conversion shows the name instead of the data-class field
     * listing.
     */
    override fun toString(): String {
        return statusName
    }
}
