/*
 * Checks XmlValidator.validate against a small inline schema whose root a holds any number of n
 * elements typed xs:int. A valid document yields an empty array, while two non-integer values
 * yield errors whose first and last line numbers point at those values. A schema that fails to
 * parse yields a single error whose message starts with "Schema: ".
 */
package butterfly.xmlview.model.validation;

import butterfly.xmlview.model.validation.interfaces.IValidationError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XmlValidatorTest
{
  private static final String XSD =
    "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>\n"
    + "<xs:element name='a'><xs:complexType><xs:sequence>\n"
    + "<xs:element name='n' type='xs:int' maxOccurs='unbounded'/>\n"
    + "</xs:sequence></xs:complexType></xs:element></xs:schema>";

  /** Every schema violation is reported, not only the first. */
  @Test
  public void severalSchemaErrors()
  {
    XmlValidator validator = new XmlValidator();
    assertEquals(0, validator.validate("<a><n>1</n></a>", XSD).length);
    IValidationError[] errors = validator.validate("<a>\n<n>x</n>\n<n>y</n>\n</a>", XSD);
    assertTrue(errors.length >= 2);
    assertEquals(2, errors[0].getLine());
    assertEquals(3, errors[errors.length - 1].getLine());
  }

  /** A schema that does not parse is an error of the schema, and the document is not checked. */
  @Test
  public void brokenSchema()
  {
    // The schema text ends inside an unclosed start tag, so it cannot parse.
    IValidationError[] errors = new XmlValidator().validate("<a/>", "<xs:schema xmlns:xs='x'");
    assertEquals(1, errors.length);
    assertTrue(errors[0].getMessage().startsWith("Schema: "));
  }
}
