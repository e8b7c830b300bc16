/*
 * Builds the JSON body of an account check. It holds a nested beneficiary object with the account
 * number, then bankCode, ifsc and mobile, with null fields left out. The nested object is written
 * as an object with a single account key under beneficieryDetails.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Request body of verify-account. BeneficieryDetails is an inner class, created as
 * verifyAccount.BeneficieryDetails().
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "beneficieryDetails",
        "bankCode",
        "ifsc",
        "mobile"
})
public class VerifyAccount {

    // Inside this class the name BeneficieryDetails means the nested class below, not any
    // same-named class of the package.
    @JsonProperty("beneficieryDetails")
    private BeneficieryDetails beneficieryDetails;
    // bankCode goes out as a JSON number.
    @JsonProperty("bankCode")
    private Integer bankCode;
    @JsonProperty("ifsc")
    private String ifsc;
    @JsonProperty("mobile")
    private String mobile;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    // Non-static, so each instance holds a reference to the VerifyAccount it was made from and can
    // only be created through one.
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonPropertyOrder({
            "account"
    })
    public class BeneficieryDetails {

        @JsonProperty("account")
        private String account;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
