/*
 * Parses server JSON replies into entities of type O using fastjson. Every reply shares one
 * envelope of code, msg, curTime and data. Each public parse method first builds an org.json
 * object and runs parseError. That step fills the shared status fields (code, message, toast,
 * token, server time), resets the total and calls the subclass hook afterParseError. Only when
 * isSuccess accepts the code does a method read its payload: data itself, data.entity, data.list
 * or a named key under data. The status fields stay on the instance after each call, so callers
 * read getErrCode, getErrMsg or getTotal after the parse that set them, and one parser serves one
 * reply at a time.
 */
package com.selvevio.sdk.framework.parser;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:(json接口基类)
 */
public abstract class BaseParser<O> {
	/**
	 * Status code kept as text. isSuccess compares it with "0" and "200", so parseError or clean
	 * must set it before isSuccess runs.
	 */
	protected String mErrCode;
	protected String mErrMsg;
	/**
	 * baseToken and mToast only change when the reply has a data key, so a reply without data
	 * keeps the values from the previous parse.
	 */
	protected String baseToken;
	protected String mToast;
	/**
	 * Reset to 0 by every parseError; the list parsers fill it in afterwards from data.total or
	 * data.totalCount.
	 */
	protected Integer mTotal;
	protected Long mCurTime;

    /**
     * Target type handed to fastjson for every typed parse; the no-arg constructor leaves it null.
     */
    protected Class<O> entityClass = null;

    public BaseParser() {

    }

    public BaseParser(Class<O> entityClass) {
        this.entityClass = entityClass;
    }

	/**
	 * Sets the code to "0", which isSuccess accepts, empties the message and zeroes the total;
	 * token, toast and server time keep their values.
	 */
	public void clean() {
		mErrMsg = "";
		mErrCode = "0";
		mTotal = 0;
	}

	public String getErrCode() {
		return mErrCode;
	}

	public String getErrMsg() {
		return mErrMsg;
	}

	public String getToast() {
		return mToast;
	}

	public String getBaseToken() {
		return baseToken;
	}

	public Integer getTotal(){
		return mTotal;
	}


	public Long getCurTime() {
		return mCurTime;
	}

	/**
	 * Runs at the end of parseError once every status field is filled, and only when the root
	 * object is non-null, so subclasses can react to the outcome here.
	 */
	protected abstract void afterParseError();

	/**
	 * @param jsonString
	 * @return Object
	 * @throws JSONException
	 */
	public Object parseJson(String jsonString) throws JSONException {
		// This method only fills the error fields and always returns null.
		// Throws JSONException when the text is not a JSON object.
		JSONObject jsonObject = new JSONObject(jsonString);
		parseError(jsonObject);
		return null;
	}

    public O parseJsonObject(String jsonString) throws JSONException {
        O t = null;
        JSONObject jsonObject = new JSONObject(jsonString);
        parseError(jsonObject);
        // On any other code t stays null, so null covers both a failed reply and a missing
        // payload; callers tell them apart with getErrCode.
        if (isSuccess()) {
            // optJSONObject gives null when data is missing or is not an object (for example an
            // array), so such a reply yields null rather than an exception.
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                t = JSON.parseObject(data.toString(), entityClass);
            }
        }
        return t;
    }

	/**
	 * @param jsonString
	 * @return data.entity
	 * @throws JSONException
	 */
	public O parseJsonEntity(String jsonString) throws JSONException {
		O t = null;
		JSONObject jsonObject = new JSONObject(jsonString);
		parseError(jsonObject);
		if (isSuccess()) {
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				JSONObject modelJsonObject = data.optJSONObject("entity");
				if (modelJsonObject != null) {
					t = JSON.parseObject(modelJsonObject.toString(), entityClass);
				}
			}
		}
		return t;
	}

    /**
     * @param jsonString
     * @return data.list
     * @throws JSONException
     */
    public List<O> parseJsonArray(String jsonString) throws JSONException {
        List<O> t = null;
        JSONObject root = new JSONObject(jsonString);
        parseError(root);
        if (isSuccess()) {
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                // Read after parseError because parseError resets the total to 0. Example: data
                // {"totalCount":12,"list":[...]} has no "total", so mTotal becomes 12; with
                // neither key it stays 0.
                boolean hasTotal = data.has("total");
                if (hasTotal) {
                    mTotal = data.optInt("total");
                } else {
                    hasTotal = data.has("totalCount");
                    if (hasTotal) {
                        mTotal = data.optInt("totalCount");
                    }
                }
                // A missing list still returns null, even though the total may already have been
                // set above.
                JSONArray jsonArray = data.optJSONArray("list");
                if (jsonArray != null) {
                    t = JSON.parseArray(jsonArray.toString(), entityClass);
                }
            }
        }
        return t;
    }

    /**
     * data本身为数组
     *
     * @param jsonString
     * @return
     * @throws JSONException
     */
    public List<O> parseJsonDataArray(String jsonString) throws JSONException {
        List<O> t = null;
        JSONObject root = new JSONObject(jsonString);
        parseError(root);
        if (isSuccess()) {
            // Here data must itself be an array; when data is an object, optJSONArray returns null
            // and so does the method.
            JSONArray jsonArray = root.optJSONArray("data");
            if (jsonArray != null) {
                t = JSON.parseArray(jsonArray.toString(), entityClass);
            }
        }
        return t;
    }


	protected void parseError(JSONObject root) {
		/**
		 * 整个JSON的格式应该是这样,
		 * 因此将所有eorror和正常的数据都做判断，reponse如果返回error那么肯定就不会错了，所以不在具体请求的时候判断了，
		 * 在这里判断
		 * { "code":"xxxxxx", "msg":"xxxxx", "curTime":"xxxxx",
         * "data":{ "total":"xxx",
         *              "list" :[{},{}{}....],
         *              "entity":{}
         *          } }
		 */
		if (root != null) {
			// optString gives "" when code is absent, which isSuccess rejects; a numeric code such
			// as 200 comes back as "200", so numeric and string codes both work.
			mErrCode = root.optString("code");
			if (mErrCode == null) {
				mErrCode = String.valueOf(root.optInt("code"));
			}

			mErrMsg = root.optString("msg");

			// An empty msg falls back to data.message when data is present. If data is not an
			// object, optJSONObject returns null, the call throws NullPointerException and the
			// catch leaves the message empty.
			if (mErrMsg == null || (mErrMsg.length() == 0 && root.has("data"))) {
				try{
					mErrMsg = root.optJSONObject("data").optString("message");
				}catch(Exception e){
					mErrMsg = "";
				}
			}

			if(root.has("data")){
				try{
					mToast = root.optJSONObject("data").optString("toast");
				}catch(Exception e){
					mToast = "";
				}
			}

			if(root.has("data")){
				try{
					JSONObject dataJsonObject = root.optJSONObject("data");
					if(dataJsonObject.has("baseToken")){
						baseToken = dataJsonObject.optString("baseToken");
					}else{
						baseToken = "";
					}
				}catch(Exception e){
					baseToken = "";
				}
			}


			// optLong gives 0 when the top-level curTime is missing, and 0 triggers the fallback
			// to data.curTime. If data is not an object, getJSONObject throws and mCurTime becomes
			// null.
			mCurTime = root.optLong("curTime");
			if ((mCurTime == null || mCurTime.longValue() == 0L) && root.has("data")){
				try{
					mCurTime = root.getJSONObject("data").optLong("curTime");
				} catch (JSONException e) {
					mCurTime = null;
				}
			}

			// Clearing here keeps a total from an earlier reply out of this one; the list parsers
			// overwrite it after this call returns.
			mTotal = 0;

			afterParseError();
		}
	}

    /**
     * list属性的key不为list
     */
    public List<O> parseJsonArray(String jsonString, String key)
            throws JSONException {
        List<O> t = null;
        JSONObject root = new JSONObject(jsonString);
        parseError(root);
        if (isSuccess()) {
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                JSONArray jsonArray = data.optJSONArray(key);
                if (jsonArray != null) {
                    // Unlike the one-argument form, the total is read only when an array exists
                    // under the given key.
                    boolean hasTotal = data.has("total");
                    if (hasTotal) {
                        mTotal = data.optInt("total");
                    } else {
                        hasTotal = data.has("totalCount");
                        if(hasTotal){
                            mTotal = data.optInt("totalCount");
                        }
                    }

                    t = JSON.parseArray(jsonArray.toString(), entityClass);
                }
            }
        }
        return t;
    }

    /**
     * Returns data[key] as one entity, e.g. key "user" reads the object in
     * {"data":{"user":{...}}}; a missing or non-object value gives null.
     */
    public O parseObjectForKey(String jsonString, String key) throws JSONException {
        O t = null;
        JSONObject root = new JSONObject(jsonString);
        parseError(root);
        if (isSuccess()) {
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                JSONObject map = data.optJSONObject(key);
                if(map != null){
                    t = JSON.parseObject(map.toString(), entityClass);
                }
            }
        }
        return t;
    }

	/**
	 * Accepts only "0" and "200"; calling equals on mErrCode requires that parseError or clean has
	 * already set it.
	 */
	public boolean isSuccess() {
		return mErrCode.equals("0") || mErrCode.equals("200");
	}


}
