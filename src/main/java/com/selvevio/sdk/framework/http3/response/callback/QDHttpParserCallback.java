/*
 * Turns a JSON response body into a typed payload. convertSuccess reads the body as text, finds
 * the payload class from genType or from the subclass's generic superclass, fills the envelope
 * through parserJsonCommonData, and then uses fastjson to parse the field named by parserKey into
 * one object or a list. Any failure in these steps turns into code "-1" with an error message
 * instead of an exception. onError shows the message as a short toast when a client context is
 * available.
 */
package com.selvevio.sdk.framework.http3.response.callback;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.convert.StringConvert;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.utils.HttpLogger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public abstract class QDHttpParserCallback<T> extends QDAbsCallback<T> {
    /**
     * When null, convertSuccess fills it from the subclass's generic superclass and keeps it for
     * later calls.
     */
    private ParameterizedType genType;
    private boolean isListData;
    /**
     * Names the payload field. "data" reads the top-level data field, any other key is read inside
     * the data object, and "noParser" or null skips payload parsing.
     */
    private String parserKey = "data";
    /**
     * When true, forces list parsing even if the type argument is not a List.
     */
    private boolean isConfirmList;

    public QDHttpParserCallback() {

    }

    /**
     * @param parserKey
     **/
    public QDHttpParserCallback(String parserKey) {
        this.parserKey = parserKey;
    }

    /**
     * @param parserKey
     * @param genType
     */
    public QDHttpParserCallback(String parserKey, ParameterizedType genType) {
        this.parserKey = parserKey;
        this.genType = genType;
        this.isConfirmList = false;//强行指定 非数组数据
    }

    /**
     * @param parserKey
     * @param genType
     * @param isConfirmList true ,集合
     */
    public QDHttpParserCallback(String parserKey, ParameterizedType genType, boolean isConfirmList) {
        this.genType = genType;
        this.isConfirmList = isConfirmList;
        this.parserKey = parserKey;
    }


    /**
     * Example: for a subclass of QDHttpParserCallback<List<User>> with the default key, a body
     * such as {"code":"0","data":[...]} is parsed with JSON.parseArray into a List of User. For
     * QDHttpParserCallback<BaseBean>, the key switches to noParser and the data becomes a new
     * BaseBean.
     */
    @Override
    public QDResponse<T> convertSuccess(QDResponse<T> value) throws Exception {
        try {
            String body = StringConvert.create().convertSuccess(value);
            value.setNoParserJson(body);
            HttpLogger.e(body);
            // The cast needs the direct superclass to be parameterized. If it is not, the
            // ClassCastException is caught below and the response is marked failed.
            if (genType == null)
                genType = (ParameterizedType) getClass().getGenericSuperclass();

            Type[] params = genType.getActualTypeArguments();
            Type type = params[0];
            Class<T> entityClass;

            // Detects a list by finding java.util.List in the type's string form, then parses into
            // the list's element type.
            if (type.toString().contains(List.class.getName())) {
                ParameterizedType listType = (ParameterizedType) params[0];
                entityClass = (Class<T>) listType.getActualTypeArguments()[0];//数组里面数据
                isListData = true;
            } else {
                entityClass = (Class<T>) type;
                isListData = false;
            }

            if (!isListData) {
                // The key change persists, so every later conversion through this callback also
                // skips payload parsing.
                if (entityClass.getName().equals(BaseBean.class.getName())) {
                    //如果是无需关心body的数据
                    parserKey = "noParser";
                }
            }
            JSONObject obj = new JSONObject(body);
            parserJsonCommonData(obj, value);
            String bodyParserJson;
            if (parserKey == null || parserKey.equals("noParser")) {
                value.setData((T) new BaseBean());
            } else {
                if (parserKey.equals("data")) {
                    //解析data 默认映射
                    bodyParserJson = obj.optString(parserKey);
                } else {
                    // getJSONObject throws when data is missing or is not an object, and that
                    // failure ends in the catch below.
                    JSONObject dataObj = obj.getJSONObject("data");
                    bodyParserJson = dataObj.optString(parserKey);
                }
                if (isListData()) {
                    value.setData((T) JSON.parseArray(bodyParserJson, entityClass));

                } else {
                    value.setData(JSON.parseObject(bodyParserJson, entityClass));
                }
            }

        } catch (Exception e) {
            // The failure is reported as a failed response (code "-1", so isSuccess is false)
            // instead of being rethrown; any envelope fields already set stay.
            e.printStackTrace();
            value.setMsg("数据解析出错");
            value.setCode("-1");
        }
        return value;
    }

    /**
     * Shows nothing when there is no client context or the message is empty.
     */
    @Override
    public void onError(QDResponseError responseError, String msg) {
        //这里toast 统一处理
        if (QDHttpClient.getContext() != null) {
            if (!TextUtils.isEmpty(msg))
                Toast.makeText(QDHttpClient.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isListData() {
        return isConfirmList || isListData;
    }

    public String getParserKey() {
        return parserKey;
    }

    public void setParserKey(String parserKey) {
        this.parserKey = parserKey;
    }
}
