/*
 * Parses upload responses much like the generic parser callback, but the default payload key is
 * "list" and is read inside the data object. The payload type always comes from the subclass's
 * generic superclass. For list types, listParserClzz overrides the element class when it is set.
 * Any failure turns into code "-1" with an upload error message.
 */
package com.selvevio.sdk.framework.http3.response.callback;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.convert.StringConvert;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.utils.HttpLogger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public abstract class QDHttpUpLoadFileCallback<T> extends QDAbsCallback<T> {
    private boolean isListData;
    /**
     * Because the default is not "data", the payload is read from data.list by default.
     */
    private String parserKey = "list";
    /**
     * Element class for list payloads; it is used only when the type argument is a List.
     */
    private Class<T> listParserClzz;

    public QDHttpUpLoadFileCallback() {

    }

    /**
     * @param parserKey
     **/
    public QDHttpUpLoadFileCallback(String parserKey) {
        this.parserKey = parserKey;
    }


    /**
     * @param parserKey
     * @param listParserClzz 数据是集合时，否则不传
     */
    public QDHttpUpLoadFileCallback(String parserKey, Class listParserClzz) {
        this.parserKey = parserKey;
        this.listParserClzz = listParserClzz;
    }

    public Class<T> getListParserClzz() {
        return listParserClzz;
    }

    public void setListParserClzz(Class listParserClzz) {
        this.listParserClzz = listParserClzz;
    }

    @Override
    public QDResponse<T> convertSuccess(QDResponse<T> value) throws Exception {
        try {
            String body = StringConvert.create().convertSuccess(value);
            value.setNoParserJson(body);
            HttpLogger.e(body);
            // No override is possible here, so the direct superclass must carry the type argument.
            // Otherwise the cast fails, and the catch marks the response failed.
            ParameterizedType genType = (ParameterizedType) getClass().getGenericSuperclass();

            Type[] params = genType.getActualTypeArguments();
            Type type = params[0];
            Class<T> entityClass;

            // In the list branch, type is only reassigned; parsing uses entityClass, taken from
            // listParserClzz when it is set and from the List's element type otherwise.
            if (type.toString().contains(List.class.getName())) {
                if (listParserClzz == null) {
                    ParameterizedType listType = (ParameterizedType) params[0];
                    type = listType.getActualTypeArguments()[0];
                    entityClass = (Class<T>) listType.getActualTypeArguments()[0];//数组里面数据
                } else {
                    entityClass = listParserClzz;
                }
                isListData = true;
            } else {
                entityClass = (Class<T>) params[0];
                isListData = false;
            }

            if (!isListData) {
                // As in the parser callback, switching to noParser persists for later conversions
                // through this callback.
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
                    JSONObject dataObj = obj.getJSONObject("data");
                    bodyParserJson = dataObj.optString(parserKey);
                }
                if (isListData) {
                    value.setData((T) JSON.parseArray(bodyParserJson, entityClass));

                } else {
                    // Parses by Type rather than Class; in this branch, type is the generic type
                    // argument itself.
                    value.setData(JSON.parseObject(bodyParserJson, type));
                }
            }

        } catch (Exception e) {
            // Failures set code "-1", so isSuccess returns false, and the message is replaced with
            // the upload error text.
            e.printStackTrace();
            value.setMsg("上传出错");
            value.setCode("-1");
        }
        return value;
    }

    public String getParserKey() {
        return parserKey;
    }

    public void setParserKey(String parserKey) {
        this.parserKey = parserKey;
    }
}
