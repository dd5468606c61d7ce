/*
 * Jackson writes email, password and getAllProjects under the same JSON names.
 */
package api;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request body of getGroupProjects.
 */
public class GetGroupProjectsDto {
    @JsonProperty("email")
    public String email;
    @JsonProperty("password")
    public String password;
    @JsonProperty("getAllProjects")
    public boolean getAllProjects;
}
