/*
 * Top level of a sharing-link reply: Jackson fills id and maps the nested link object into
 * ShareLinkResp, skipping unknown properties.
 */
package com.pr.itsolutions.geoaid.helper.OneDriveAPI.APIStructures;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareLinkWrapperResp {
    @JsonProperty("link") public ShareLinkResp link;
    @JsonProperty("id") public String id;
}
