/*
 * Looks up labels in the "i18n/translations" resource bundle for one locale, reading it through
 * UTF8Control. When a lookup throws, it returns the key wrapped in exclamation marks.
 */
package com.ur.polyscope.tool.impl.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.polyscope.tool.impl.TextResource;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

public class TextResourceImpl implements TextResource {
	private final String fileName = "i18n/translations";
	private final ResourceBundle resource;

	/**
	 * Wraps a fixed locale in a LocaleProvider, so both constructors load the bundle through the
	 * same path.
	 */
	public TextResourceImpl(final Locale locale) {
		this(new LocaleProvider()
		{
			@Override
			public Locale getLocale(){
				return locale;
			}
		});
    }

    @Inject
    public TextResourceImpl(LocaleProvider lp) {
        this.resource = ResourceBundle.getBundle(fileName, lp.getLocale() , new UTF8Control());
    }

		@Override
		public String useActiveTcpAsCog() {
			try{
    		// Any lookup failure, such as a missing key, yields "!useActiveTcpAsCog!" instead of
    		// an exception.
    		return resource.getString("useActiveTcpAsCog");
			}catch(Exception e){
				return "!useActiveTcpAsCog!";
			}
		}

		@Override
		public String setTotalPayload() {
			try{
    		return resource.getString("setTotalPayload");
			}catch(Exception e){
				return "!setTotalPayload!";
			}
		}
	}
