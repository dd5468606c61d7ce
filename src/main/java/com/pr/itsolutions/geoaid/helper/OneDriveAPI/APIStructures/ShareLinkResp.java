/*
 * Jackson target for the link object of a sharing-link reply, keeping scope, type and webUrl and
 * ignoring every other property.
 */
package com.pr.itsolutions.geoaid.helper.OneDriveAPI.APIStructures;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareLinkResp {
    @JsonProperty("scope") public String scope;
    @JsonProperty("type") public String type;
    @JsonProperty("webUrl") public String webUrl;
}
