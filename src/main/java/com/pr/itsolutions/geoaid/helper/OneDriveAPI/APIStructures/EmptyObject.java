package com.pr.itsolutions.geoaid.helper.OneDriveAPI.APIStructures;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Serialised as the empty object Graph expects for a folder marker.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmptyObject {

    // Placeholder field of an otherwise empty JSON object.
    String stub;
}
