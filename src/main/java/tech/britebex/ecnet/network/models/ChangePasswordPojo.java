/*
 * Wraps a Password object under the single key password. The only constructor takes that object,
 * so the body is built with it already set. If it is null, Jackson writes {} because null fields
 * are dropped.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Request body of api/agent/check-password.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "password"
})
public class ChangePasswordPojo {

    @JsonProperty("password")
    private Password password;

    public ChangePasswordPojo(Password password) {
        this.password = password;
    }

    public Password getPassword() {
        return password;
    }

    public void setPassword(Password password) {
        this.password = password;
    }
}
