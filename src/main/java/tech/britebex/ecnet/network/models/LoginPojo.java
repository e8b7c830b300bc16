/*
 * Jackson binds the login reply: a numeric status, a message, the session token and a nested
 * UserDetails object, ignoring unknown keys at both levels. If the reply leaves token or
 * userDetails out, they are null, so check status first and null-check them before use.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Response of api/login. Status 200 is success; token is sent back as the Bearer value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "status",
        "message",
        "token",
        "userDetails"
})
public class LoginPojo {

    // Boxed, so a missing status is null. The check status == 200 unboxes and throws in that case,
    // while Integer.valueOf(200).equals(status) does not.
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("message")
    private String message;
    @JsonProperty("token")
    private String token;
    // Bound from the nested userDetails object by the static nested class below. Because it is
    // static, Jackson needs no outer instance to build it.
    @JsonProperty("userDetails")
    private UserDetails userDetails;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

    /**
     * The logged-in agent. Role 6 is the only role the app accepts; firstLogin 0 asks for a new
     * password.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonPropertyOrder({
            "name",
            "role",
            "firstLogin"
    })
    public static class UserDetails {

        @JsonProperty("name")
        private String name;
        // Boxed like status, so test role and firstLogin with equals, or with a null check, before
        // comparing them to 6 or 0.
        @JsonProperty("role")
        private Integer role;
        @JsonProperty("firstLogin")
        private Integer firstLogin;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getRole() {
            return role;
        }

        public void setRole(Integer role) {
            this.role = role;
        }

        public Integer getFirstLogin() {
            return firstLogin;
        }

        public void setFirstLogin(Integer firstLogin) {
            this.firstLogin = firstLogin;
        }
    }
}
