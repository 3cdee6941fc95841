package butterfly.actions.interfaces;

import butterfly.xmlview.model.AbstractValidatedDocument;

public interface IGenerateSchemaAction extends IButterflyAction {
    /**
     * This is an interface field, so it is implicitly public static final like the other roles.
     */
    static String ROLE = "butterfly.actions.interfaces.IGenerateSchemaAction";

    /**
     * sets the type of schema to generate (xsd or dtd)
     *
     * @param type
     */
    void setType(int type);

    /**
     * sets the document for which the schema should be generated
     *
     * @param document
     */
    void setDocument(AbstractValidatedDocument document);
}
