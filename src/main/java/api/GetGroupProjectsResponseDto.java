package api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Response of getGroupProjects; data holds the group projects as a JSON array string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetGroupProjectsResponseDto {
    @JsonProperty("error")
    public boolean error;
    @JsonProperty("message")
    public String message;
    /**
     * data is a string containing JSON, so the projects need a second parse.
     */
    @JsonProperty("data")
    public String data;
}
