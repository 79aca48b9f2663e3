/* Stand-in for the app's backend (not served): the three reply envelopes that the app's clients parse. */
package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * The wrapper around the data of a reply. Each route names the one its client parses.
 */
public enum Envelope {

    /** {"errcode","errmsg","data"}: Volley BaseService and the Retrofit BaseHttpResult; success is errcode 0. */
    ERRCODE {
        @Override
        JSONObject ok(Object data) {
            JSONObject reply = new JSONObject();
            reply.put("errcode", 0);
            reply.put("errmsg", "");
            // An empty object rather than null: org.json hands JSONObject.NULL to parsers that cast it,
            // and Rx maps may not emit null.
            reply.put("data", data == null ? new JSONObject() : data);
            return reply;
        }

        @Override
        JSONObject error(ApiError error) {
            JSONObject reply = new JSONObject();
            reply.put("errcode", error.code());
            reply.put("errmsg", error.getMessage());
            return reply;
        }
    },

    /** {"meta":{"code","message"},"data"}: BaseRoomService and the IM SDK's HttpResult; success is code 200. */
    META {
        @Override
        JSONObject ok(Object data) {
            JSONObject reply = new JSONObject();
            reply.put("meta", meta(200, "Success"));
            reply.put("data", data == null ? new JSONObject() : data);
            return reply;
        }

        @Override
        JSONObject error(ApiError error) {
            JSONObject reply = new JSONObject();
            reply.put("meta", meta(error.code(), error.getMessage()));
            return reply;
        }

        private JSONObject meta(int code, String message) {
            JSONObject meta = new JSONObject();
            meta.put("code", code);
            meta.put("message", message);
            return meta;
        }
    },

    /** {"errorCode","errorMessage","data"}: the IM SDK's IMHttpResult; success is errorCode 0. */
    IM {
        @Override
        JSONObject ok(Object data) {
            JSONObject reply = new JSONObject();
            reply.put("errorCode", 0);
            reply.put("errorMessage", "Success");
            if (data != null) {
                reply.put("data", data);
            }
            return reply;
        }

        @Override
        JSONObject error(ApiError error) {
            JSONObject reply = new JSONObject();
            reply.put("errorCode", error.code());
            reply.put("errorMessage", error.getMessage());
            return reply;
        }
    };

    abstract JSONObject ok(Object data);

    abstract JSONObject error(ApiError error);
}
