package com.valsarix.zkzntravelapp.nfc.utils;

import com.valsarix.zkzntravelapp.nfc.model.IModel;

/**
 * Runs a parser over a JSON answer.
 */
public class JsonUtil {

    /** The parsed model; an empty answer or one the parser rejects throws. */
    public static IModel consume(Parser<? extends IModel> parser, String content) throws Exception {
        if (content == null || content.trim().isEmpty()) {
            throw new IllegalArgumentException("empty answer");
        }
        IModel model = parser.parse(content);
        if (model == null) {
            throw new IllegalArgumentException("unparsable answer");
        }
        return model;
    }
}
