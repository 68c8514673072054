package com.daltavia.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * Base of the models that the server sends as JSON. Serializable, so a model can travel in an
 * Intent extra; toJson gives the model back as JSON, pretty-printed on request, for logs and
 * extras.
 */
public class BaseModel implements Serializable {

    public String toJson() {
        return toJson(false);
    }

    public String toJson(boolean pretty) {
        Gson gson = pretty ? new GsonBuilder().setPrettyPrinting().create() : new Gson();
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + toJson(false);
    }
}
