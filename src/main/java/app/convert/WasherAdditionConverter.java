/*
 * Converts WasherAddition lists to and from JSON array strings with Jackson, using a new
 * ObjectMapper on each call so no state is shared between calls. Read and write errors are logged
 * under the CONVERSION_ERROR tag and not rethrown.
 */
package app.convert;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pr.itsolutions.geoaid.types.WasherAddition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WasherAdditionConverter {

    public List<WasherAddition> fromJson(String value) {
        ObjectMapper mapper = new ObjectMapper();
        // Extra JSON fields with no WasherAddition property are dropped instead of failing the
        // read.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        List<WasherAddition> list;
        try {
            // The TypeReference subclass carries the generic element type, so each array entry
            // becomes a WasherAddition.
            list = mapper.readValue(
                    value,
                    new TypeReference<List<WasherAddition>>() {
                    }
            );
        } catch (IOException e) {
            // Malformed JSON gives an empty list rather than an exception.
            e.printStackTrace();
            Log.e("CONVERSION_ERROR", "Could not convert json to list");
            list = new ArrayList<>();
        }
        return list;
    }

    public String toJson(List<WasherAddition> value) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.writeValueAsString(value);
        } catch (JsonProcessingException j) {
            Log.e("CONVERSION_ERROR", "Could not list to json");
            j.printStackTrace();
        }
        // Reached only when serialization fails; the caller receives an empty string instead of
        // null or an exception.
        return "";
    }

}
