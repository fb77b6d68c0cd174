/*
 * doParse reads the raw JSON and converts its "entity" member to the subclass's type with
 * fastjson. It then calls doAction with that object, or with null when the member is absent. If
 * either parser fails, it only prints a stack trace and skips doAction.
 */
package com.selvevio.uicomp.widget.jsbridge;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBridgeFuncModule<T> {

	public BaseBridgeFuncModule(Class<T> clz) {
		clazz = clz;
	}

	private Class<T> clazz;
	private T entity;

	protected void doParse(String raw, CallBackFunction func) {
		try {
			JSONObject jso = new JSONObject(raw);
			if (jso.has("entity")) {
				entity = JSON.parseObject(jso.optString("entity"), clazz);
				doAction(entity, func);
			} else {
				doAction(null, func);
			}
		} catch (JSONException | com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		}
	}

	public abstract void doAction(T entity, CallBackFunction func);

	public abstract String getAction();
}
