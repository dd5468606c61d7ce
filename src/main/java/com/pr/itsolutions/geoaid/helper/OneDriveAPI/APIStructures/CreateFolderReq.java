/*
 * Jackson body for creating a folder through Microsoft Graph: the caller sets name, folder starts
 * non-null so it is written, and conflict behavior defaults to fail.
 */
package com.pr.itsolutions.geoaid.helper.OneDriveAPI.APIStructures;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateFolderReq {

    @JsonProperty("name")
    public String name;

    @JsonProperty("folder")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    EmptyObject folder = new EmptyObject();

    @JsonProperty("@microsoft.graph.conflictBehavior")
    String microsoftGraphConflictBehavior = "fail";
}
