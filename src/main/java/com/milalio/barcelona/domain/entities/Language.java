/*
 * Turns a list of experiences into display languages by pairing each experience's language code
 * with a localized name from string resources, falling back to the raw code. The constructor is
 * private, so instances come only from getListFromExperiences.
 */
package com.milalio.barcelona.domain.entities;

import android.content.Context;

import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.Experience;

import java.util.ArrayList;
import java.util.List;

public class Language {
    private String name;
    private String code;

    private Language(String name, String code)
    {
        this.name = name;
        this.code = code;
    }

    private static String getLanguageName(String languageCode, Context context)
    {
        // Lower-cases the code before matching, so "EN" and "en" both map to the English resource,
        // while any other code such as "fr" is returned as given. languageCode must not be null.
        switch (languageCode.toLowerCase())
        {
            case "en":
                return context.getString(R.string.language_english);

            case "de":
                return context.getString(R.string.language_german);

            case "es":
                return context.getString(R.string.language_spanish);
        }

        return languageCode;
    }

    /**
     * Null experiences yield an empty list. Otherwise one Language is added per experience, in
     * order and without removing duplicates, so two English experiences give two entries.
     */
    public static List<Language> getListFromExperiences(List<Experience> experiences, Context context)
    {
        List<Language> results = new ArrayList<>();

        if (experiences != null)
        {
            for (Experience e : experiences)
            {
                String name = getLanguageName(e.getLanguage(), context);
                // Keeps the code as the experience gave it, not lower-cased, even though the name
                // came from the lower-cased match.
                Language language = new Language(name, e.getLanguage());
                results.add(language);
            }
        }

        return results;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
