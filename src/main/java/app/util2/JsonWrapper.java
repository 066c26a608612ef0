package app.util2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds at most one of value, jsonArray or jsonObject. All three stay null for null input or text
 * that fails to parse.
 */
public final class JsonWrapper {

    // The wrapped input is held as one of these types:
    //     * Value
    //     * Array
    //     * Object
    public Object value;
    public JSONArray jsonArray;
    public JSONObject jsonObject;

    /** Wrap a possible JSON value into to a JsonWrapper object. */
    public JsonWrapper(Object input) {
        // If is input an arraylist object, we convert it at first to a JSONArray
        if (ArrayList.class.isInstance(input)) {
            // Converted first so that its toString starts with "[" and the array branch parses it.
            input = new JSONArray((ArrayList) input);
        }
        // Analyze input
        if (input == null) {
            value = null;
        } else if (input.toString().trim().startsWith("{")) {
            // The branch is chosen by the first non-blank character of toString, so a plain string
            // starting with "{" or "[" is parsed too. A parse failure leaves every field null.
            try {
                jsonObject = new JSONObject(input.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (input.toString().trim().startsWith("[")) {
            try {
                jsonArray = new JSONArray(input.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Plain value
            value = input;
        }
    }

    /** Unwrap the JsonWrapper again. */
    public Object unwrap() {
        // Returns the plain value or the object or array as text. For an empty wrapper it returns
        // a new empty JsonWrapper, not null.
        Object result;
        if (value != null) {
            result = value;
        } else if (jsonObject != null) {
            result = jsonObject.toString();
        } else if (jsonArray != null) {
            result = jsonArray.toString();
        } else {
            result = null;
        }
        if (result != null) {
            if (value != null) {
                result = value;
            } else if (jsonObject != null) {
                result = jsonObject.toString();
            } else if (jsonArray != null) {
                result = jsonArray.toString();
            } else {
                result = null;
            }
        } else {
            result = new JsonWrapper(null);
        }
        return result;
    }

    /** Read a field from this JSON object. */
    public JsonWrapper getField(String fieldName) {
        // If we have no underlying object or it is not an object, we cannot read any field
        if (jsonObject == null) {
            return new JsonWrapper(null);
        } else {
            // The constructor of the JsonWrapper should be able to handle anything,
            //   which might be inside any JSON field
            try {
                // JSONObject.get throws for a missing key, which leads to an empty wrapper.
                Object fieldObject = jsonObject.get(fieldName);
                if (fieldObject != null) {
                    return new JsonWrapper(fieldObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new JsonWrapper(null);
        }
    }

    /** Get an element of the JSON array at some index. */
    public JsonWrapper getElement(int index) {
        // Only continue, if we have a JSON array object
        if (jsonArray == null) {
            return new JsonWrapper(null);
        } else {
            // An out-of-range index throws JSONException and gives an empty wrapper.
            try {
                // The constructor of the JsonWrapper should be able to handle anything,
                //   which might be inside any JSON field
                Object fieldObject = jsonArray.get(index);
                return new JsonWrapper(fieldObject);
            } catch (JSONException e) {
                e.printStackTrace();
                return new JsonWrapper(null);
            }
        }
    }

    /** Convert the JsonWrapper to an integer.
     * Will return 0, if the value does not exist or is not an integer. */
    public int toInt() {
        int result;
        if (unwrap() == null) {
            result = 0;
        } else {
            try {
                // Parses the text form. Example: "42" yields 42, while "1.5" or object text yields
                // 0.
                result = Integer.parseInt(unwrap().toString());
            } catch (NumberFormatException e) {
                result = 0;
            }
        }
        return result;
    }

    /** Add field to this JSON object. */
    public void put(Object subjectValue, String key) {
        // Nothing to store, or no JSON object to store into
        if (subjectValue == null || jsonObject == null) {
            return;
        }
        // If the passed value is a JsonWrapper
        if (JsonWrapper.class.isInstance(subjectValue)) {
            // Only add one of these values
            if (((JsonWrapper)subjectValue).jsonArray != null) {
                // A nested array or object is stored as the node itself, so it nests rather than
                // becoming a quoted string.
                subjectValue = ((JsonWrapper)subjectValue).jsonArray;
            } else if (((JsonWrapper)subjectValue).jsonObject != null) {
                subjectValue = ((JsonWrapper)subjectValue).jsonObject;
            } else {
                subjectValue = ((JsonWrapper)subjectValue).value;
            }
        }
        try {
            // putOpt does nothing for a null key.
            jsonObject.putOpt(key, subjectValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Determine, whether the wrapped value is empty. */
    public boolean isEmpty() {
        // Also true when the unwrapped text is "null", for example a wrapped JSONObject.NULL.
        return value == null && jsonArray == null && jsonObject == null || String.valueOf(unwrap()).equals("null");
    }

    /** Get the string representation of the underlying object. */
    @Override
    public String toString() {
        return isEmpty() ? "" : unwrap().toString();
    }

}
