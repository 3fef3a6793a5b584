package org.brarevan.dictionnaire.lift;

import app.builder.AppSettingsBase;
import app.config.ConfigParser;
import app.language.ErrorReporter;
import app.language.LanguageType;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Reads the dictionary app's definition (assets/app-definition.xml) into a DictionaryAppInfo.
 */
public class DictionaryParser extends ConfigParser {

    /**
     * Parses a definition into a new DictionaryAppInfo and returns it.
     */
    public static DictionaryAppInfo parse(InputStream in) throws IOException, SAXException {
        DictionaryParser parser = new DictionaryParser();
        DictionaryAppInfo app = new DictionaryAppInfo();
        parser.setApp(app);
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(in, parser);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        return app;
    }

    /**
     * The writing system with this code, added to the settings' languages when it is new (which
     * also adds its "Language_" message), with the given roles.
     */
    @Override
    protected ErrorReporter createWritingSystem(String name, EnumSet<LanguageType> types) {
        AppSettingsBase settings = getApp().getAppConfig();
        ErrorReporter writingSystem = settings.getLanguages().findLanguage(name);
        if (writingSystem == null) {
            writingSystem = settings.addLanguage(name);
        }
        writingSystem.setTypes(types);
        return writingSystem;
    }
}
