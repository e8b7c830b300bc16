/*
 * Groups a list of OfferElement items under one offer name, both fixed at construction.
 */
package tech.britebex.ecnet.network.models;

import java.io.Serializable;
import java.util.List;

public class OfferParentModel implements Serializable {

    String offerName;
    List<OfferElement> offerElementList;

    public OfferParentModel(String offerName, List<OfferElement> offerElementList) {
        this.offerName = offerName;
        // Stores the caller's list reference, so later changes to that list show through
        // getOfferElementList.
        this.offerElementList = offerElementList;
    }

    public String getOfferName() {
        return offerName;
    }

    public List<OfferElement> getOfferElementList() {
        return offerElementList;
    }
}
