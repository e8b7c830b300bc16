/*
 * Builds the JSON body that registers a beneficiary: a nested details object, then the bank code,
 * IFSC, remitter mobile and bank name. Jackson writes beneficieryDetails first, as an object of
 * account, name and mobile, followed by the other keys in the listed order. Unset fields are
 * dropped. Neither class here sets ignoreUnknown.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Request body of register-beneficiery-ch2. BeneficieryDetails is an inner class, created as
 * addbeneficiary.BeneficieryDetails().
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "beneficieryDetails",
        "bankCode",
        "ifsc",
        "remitterMob",
        "bank"
})
public class Addbeneficiary {

    @JsonProperty("beneficieryDetails")
    private BeneficieryDetails beneficieryDetails;
    // bankCode is a boxed Integer, so an unset code is left out of the body rather than sent as 0.
    @JsonProperty("bankCode")
    private Integer bankCode;
    @JsonProperty("ifsc")
    private String ifsc;
    @JsonProperty("remitterMob")
    private String remitterMob;
    @JsonProperty("bank")
    private String bank;

    public BeneficieryDetails getBeneficieryDetails() {
        return beneficieryDetails;
    }

    public void setBeneficieryDetails(BeneficieryDetails beneficieryDetails) {
        this.beneficieryDetails = beneficieryDetails;
    }

    public Integer getBankCode() {
        return bankCode;
    }

    public void setBankCode(Integer bankCode) {
        this.bankCode = bankCode;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getRemitterMob() {
        return remitterMob;
    }

    public void setRemitterMob(String remitterMob) {
        this.remitterMob = remitterMob;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    // This is a non-static inner class, so each instance carries a hidden reference to the
    // Addbeneficiary that created it. That is why an outer object must exist before one can be
    // made. Its own null fields are left out of the nested object: with no mobile set, it is
    // written as {"account":...,"name":...}.
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonPropertyOrder({
            "account",
            "name",
            "mobile"
    })
    public class BeneficieryDetails {

        @JsonProperty("account")
        private String account;
        @JsonProperty("name")
        private String name;
        @JsonProperty("mobile")
        private String mobile;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
