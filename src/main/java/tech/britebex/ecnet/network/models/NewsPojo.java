/*
 * Jackson binds a reply that holds two lists, news items and the agent's services, with each
 * element read as a News or a nested Service and extra keys skipped at every level. Either list is
 * null when its key is absent, and empty when the server sends none.
 */
package tech.britebex.ecnet.network.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * Response of api/agent/agent: news items for the home strip and the agent's services.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "news",
        "services"
})
public class NewsPojo {

    @JsonProperty("news")
    private List<News> news;
    // Elements use the static nested Service class below. Because it is static, Jackson can create
    // it without an outer NewsPojo.
    @JsonProperty("services")
    private List<Service> services;

    public List<News> getNews() {
        return news;
    }

    public void setNews(List<News> news) {
        this.news = news;
    }

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    /**
     * A service enabled for the agent; the service code picks the home menu tile.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonPropertyOrder({
            "service",
            "serviceName"
    })
    public static class Service {

        // Boxed code, null when absent. Match it with equals or a null check, since a switch on a
        // null Integer throws NullPointerException.
        @JsonProperty("service")
        private Integer service;
        @JsonProperty("serviceName")
        private String serviceName;

        public Integer getService() {
            return service;
        }

        public void setService(Integer service) {
            this.service = service;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }
    }
}
