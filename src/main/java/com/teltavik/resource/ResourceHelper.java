/*
 * Looks up resource ids by name and type at run time through the stored Context's
 * Resources.getIdentifier, and uses those ids to inflate layouts, find views and fill an object's
 * fields with views. The shared instance needs init with a non-null Context before any lookup.
 * Until then, and after release, context is null and each lookup's exception is swallowed, so
 * callers get -1 or null. injectViews calls findViewByName for each declared field, which in turn
 * calls getResourceId.
 */
package com.teltavik.resource;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Field;

public class ResourceHelper {
	/**
	 * Created on the first getInstance call and then shared by all callers.
	 */
	private static ResourceHelper instance;
	/**
	 * Set by init and cleared by release; every lookup goes through it.
	 */
	private Context context;
	/**
	 * Package that getIdentifier searches, taken from the Context given to init; release leaves it
	 * set.
	 */
	private String packageName;

	private ResourceHelper() {
	}

	public static ResourceHelper getInstance() {
		if (instance == null) {
			instance = new ResourceHelper();
		}
		return instance;
	}

	/**
	 * Each constant maps to the resource type name passed to getIdentifier; drawble maps to
	 * "drawable".
	 */
	public enum ResType {
		layout,
		id,
		drawble,
		color,
		string,
		attr,
		style,
		array,
		dimen,
		anim
	}

	/**
	 * Returns -1 when the lookup throws, for example before init; getIdentifier itself returns 0
	 * when no resource has that name and type, so a miss can come back as either 0 or -1.
	 */
	public int getResourceId(String name, ResType restype) {
		int resultID = -1;
		try {
			switch (restype) {
				case layout:
					resultID = context.getResources().getIdentifier(name, "layout",
							packageName);
					break;
				case id:
					resultID = context.getResources().getIdentifier(name, "id", packageName);
					break;
				case drawble:
					resultID = context.getResources().getIdentifier(name, "drawable",
							packageName);
					break;
				case color:
					resultID = context.getResources().getIdentifier(name, "color",
							packageName);
					break;
				case string:
					resultID = context.getResources().getIdentifier(name, "string",
							packageName);
					break;
				case attr:
					resultID = context.getResources().getIdentifier(name, "attr",
							packageName);
					break;
				case style:
					resultID = context.getResources().getIdentifier(name, "style",
							packageName);
					break;
				case array:
					resultID = context.getResources().getIdentifier(name, "array",
							packageName);
					break;
				case dimen:
					resultID = context.getResources().getIdentifier(name, "dimen",
							packageName);
					break;
				case anim:
					resultID = context.getResources().getIdentifier(name, "anim",
							packageName);
					break;
				default:
					break;
			}
		} catch (Exception ex) {
		}

		return resultID;
	}

	/**
	 * Null when resolving the id or getLayout throws.
	 */
	public XmlResourceParser getLayoutParser(String layoutName) {
		XmlResourceParser xrp = null;
		try {
			int id = getResourceId(layoutName, ResType.layout);
			xrp = context.getResources().getLayout(id);
		} catch (Exception ex) {
		}
		return xrp;
	}

	/**
	 * The given context only builds the inflater; the layout is resolved through the init context.
	 * The view is inflated with no parent, and null is returned on failure.
	 */
	public View inflateLayout(Context context, String layoutName) {
		View result = null;
		try {
			result = LayoutInflater.from(context).inflate(getLayoutParser(layoutName), null);
		} catch (Exception ex) {
		}

		return result;
	}

	/**
	 * Resolves viewName as an id resource and searches parentView's tree; null when parentView is
	 * null or nothing matches.
	 */
	public View findViewByName(View parentView, String viewName) {
		View result = null;
		try {
			int id = getResourceId(viewName, ResType.id);
			result = parentView.findViewById(id);
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * A null argument is ignored and keeps the earlier state.
	 */
	public void init(Context c) {
		if (c == null) {
			return;
		}
		packageName = c.getPackageName();
		context = c;
	}

	/**
	 * Each field declared on ownBean's own class, not inherited ones, gets the view whose id name
	 * equals the field name; a field whose type can't take a View throws and is skipped, and a
	 * reference field with no matching view is set to null.
	 */
	public void injectViews(Object ownBean, View frameView) {
		Class<?> cls = ownBean.getClass();
		Field[] fields = cls.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			try {
				field.set(ownBean, findViewByName(frameView, field.getName()));
			} catch (Exception e) {
			}
		}
	}

	public void release() {
		if (context != null) {
			context = null;
		}
	}
}
