/*
 * Holds the eight string fields of a channel 3 money transfer request and turns them into JSON
 * with Jackson. Fields are filled through the setters and then serialized with keys in the listed
 * order. Any field that is still null is left out of the body.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Request body of api/agent/send-money-C3.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "name",
        "account",
        "phone",
        "bank",
        "ifsc",
        "desc",
        "origin",
        "amount"
})
public class AddMoneyCh3 {

    @JsonProperty("name")
    private String name;
    @JsonProperty("account")
    private String account;
    @JsonProperty("phone")
    private String phone;
    @JsonProperty("bank")
    private String bank;
    @JsonProperty("ifsc")
    private String ifsc;
    // If setDesc is never called, desc stays null and no "desc" key is written, so the body
    // carries only seven keys.
    @JsonProperty("desc")
    private String desc;
    @JsonProperty("origin")
    private String origin;
    // Amount is kept as a string, so setAmount("250") is written as "amount":"250", a JSON string
    // rather than a number.
    @JsonProperty("amount")
    private String amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
