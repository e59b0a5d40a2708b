package com.sap.cloud.mobile.odata.xml;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.CharStream;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CharFunction;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;

// The XmlParser class reads characters from a CharStream and builds
// XmlDocument, XmlElement, XmlComment and text nodes from them.
//
// Recognized character escapes are "&amp;", "&apos;", "&lt;", "&gt;",
// "&quot;" and decimal or hexadecimal numeric character references.
// Code points above U+FFFF are produced as surrogate pairs.
//
// Attribute values must use single quotes or double quotes.
//
// CDATA sections "<![CDATA[ ... ]]>" are added to the surrounding text.
//
// Errors are reported as XmlException with the stream's file name (or "xml")
// and the current line number.
public class XmlParser {

    // Declaration (starts with "<?xml ").
    @Nullable
    private String declaration_;

    // Flag that indicates if the parser was started using startElement or
    // static_parseElement, in which case no xml declaration is allowed.
    private boolean elementOnly;

    // A reusable character buffer.
    @NonNull
    private CharBuffer buffer = new CharBuffer();

    // The current line number of the character stream.
    // This is kept in step by read and unread.
    private int line;

    // Flag that indicates that the root element has already been seen.
    private boolean hasRoot;

    // Flag which indicates whether mixed content is to be expected. If true,
    // text next to child elements is kept. If false, text before a child
    // element is dropped, and text before an end tag is only kept when the
    // element has no child elements.
    private boolean mixed;

    // The first element found at the top level of the stream.
    @NonNull
    private XmlElement rootElement_;

    // The stream to read characters from.
    @NonNull
    private CharStream stream;

    /**
     * Lines are counted from 1. The mixed value set here is always replaced by newParser or
     * newElementParser.
     */
    private XmlParser() {
        stream = CharStream.empty;
        buffer = new CharBuffer();
        line = 1;
        mixed = true;
        hasRoot = false;
        elementOnly = false;
    }

    @NonNull
    private static XmlParser newParser(@NonNull CharStream _stream, boolean _mixed) {
        XmlParser parser = new XmlParser();
        parser.stream = _stream;
        parser.mixed = _mixed;
        return parser;
    }

    /**
     * Only startElement and static_parseElement pass true for _elementOnly, so any xml declaration
     * in their stream throws.
     */
    @NonNull
    private static XmlParser newElementParser(boolean _elementOnly, @NonNull CharStream _stream, boolean _mixed) {
        XmlParser parser = new XmlParser();
        parser.elementOnly = _elementOnly;
        parser.stream = _stream;
        parser.mixed = _mixed;
        return parser;
    }

    // XmlDocument Construction
    @NonNull
    private static XmlDocument newDocument(@NonNull XmlElement rootElement, @Nullable String declaration) {
        XmlDocument doc = new XmlDocument();
        doc.setRootElement(rootElement);
        doc.setDeclaration(declaration);
        return doc;
    }

    //----------------------------------------------------------------------------
    // XmlName Construction
    @NonNull
    private static XmlName newName(@NonNull String name) {
        XmlName qname = new XmlName();
        qname.setLocalName(name);
        return qname;
    }

    // XmlName Construction
    @NonNull
    private static XmlName newQualifiedName(@NonNull String localName, @Nullable String prefix, @NonNull String fullName) {
        XmlName qname = new XmlName();
        qname.setLocalName(localName);
        qname.setPrefix(prefix);
        qname.setFullName(fullName);
        return qname;
    }
    
    /**
     * Characters up to and including ' ' are skipped only when space is true, and skipped white
     * space stays consumed. A mismatch is pushed back before the exception is built, so a '\n'
     * there is not counted in the reported line.
     */
    private void expectNext(char ch, boolean space) {
        char b;
        do {
            b = read();
        } while (b <= ' ' && space);
        if (b != ch) {
            unread(b);
            throw getException(CharBuffer.join2(CharBuffer.join3(CharBuffer.join2("Found '", CharFunction.toString(b)), "' while expecting '", CharFunction.toString(ch)), "'."));
        }
    }

    /**
     * Returns the xml declaration, if one was seen.
     *
     * @return declaration string, or {@code null}
     */
    @Nullable
    public String getDeclaration() {
        return declaration_;
    }

    /**
     * Builds an exception whose message is prefixed with the stream's file name
     * (or "xml") and the current line number.
     *
     * @param message error message
     * @return exception to be thrown
     */
    @NonNull
    private XmlException getException(@NonNull String message) {
        // For example "xml:3 Expected root element." when the stream has no file name.
        return XmlException.withMessage(CharBuffer.join3(CharBuffer.join3(StringDefault.ifNull(stream.getFileName(), "xml"), ":", IntFunction.toString(line)), " ", message));
    }

    /**
     * Returns the root element found when the parser was started.
     *
     * @return root element
     */
    @NonNull
    public XmlElement getRootElement() {
        return (XmlElement) CheckProperty.isDefined(this, "XmlParser.rootElement", rootElement_);
    }
    
    /**
     * Returns the next child node (element or comment) of the specified element.
     * Text read before the node is added to the element. Processing instructions
     * are skipped, except that an xml declaration is recorded. {@code null} is
     * returned when the end tag of the element is reached, or if the element is
     * empty.
     *
     * @param element element whose children are read
     * @param recurse true to also parse the children of a returned element
     * @return XmlNode representing the child, may be {@code null}
     */
    @Nullable
    public XmlNode nextChild(@NonNull XmlElement element, boolean recurse) {
        // A self-closing element has no content and no end tag, so nothing may be read for it.
        if (element.isEmpty())
            return null;
        // Pending text lives in the shared buffer, and readQName, readComment and readXmlPI clear
        // that buffer on entry. Each branch below must add pending text to the element before
        // calling them, or the text is lost.
        CharBuffer text = buffer;
        for (;;) {
            char b = read();
            switch (b) {
            case '<':
                break;
            case '&':
                // The '&' is pushed back because readXChar reads it itself. For a code point above
                // U+FFFF, readXChar puts the high surrogate into this same buffer and returns the
                // low one, so the pair stays in order.
                unread(b);
                text.add(readXChar());
                continue;
            default:
                text.add(b);
                continue;
            }
            // The instruction's text replaces the buffer, so text read before a processing
            // instruction is dropped along with the instruction.
            if (readMatch('?', false)) {
                String xmlPI = readXmlPI();
                text.clear();
                // Only a "<?xml " instruction is kept. It is allowed once, before the root
                // element, and never when parsing an element only. Other instructions are ignored.
                if (StringFunction.startsWith(xmlPI, "<?xml ")) {
                    if (elementOnly)
                        throw getException("Unexpected xml declaration (parsing element only).");
                    if (getDeclaration() != null)
                        throw getException("Enexpected xml declaration (already seen one of these).");
                    if (hasRoot)
                        throw getException("Uexpected xml declaration (already seen root element).");
                    setDeclaration(xmlPI);
                }
            } else if (readMatch('!', false)) {
                // "<!-" must continue with '-' to open a comment. Pending text is flushed first
                // because readComment clears the buffer.
                if (readMatch('-', false)) {
                    expectNext('-', false);
                    if (text.getLength() != 0) {
                        element.addText(text.toString());
                        text.clear();
                    }
                    XmlNode n = XmlComment.withText(readComment());
                    // The buffer still holds the comment text, which must not become part of the
                    // next text node.
                    text.clear();
                    return n;
                }
                // After "<!" only "[CDATA[" is accepted, matched case-sensitively. Anything else,
                // such as a DOCTYPE, throws.
                if (!readMatch('[', false))
                    throw getException("Expected CDATA section or XML comment.");
                // The section's content is appended to the pending text without decoding '&'
                // escapes, so it merges with the text around it into one text node.
                expectNext('C', false);
                expectNext('D', false);
                expectNext('A', false);
                expectNext('T', false);
                expectNext('A', false);
                expectNext('[', false);
                
                // The CDATA content is collected into the text buffer.
                readCData();
            } else if (!readMatch('/', true)) {
                // Any other character after '<' starts a child element. Text before it is kept
                // only in mixed mode. Otherwise it is dropped, for example the line breaks and
                // indentation between child tags.
                if (text.getLength() != 0) {
                    if (mixed) {
                        element.addText(text.toString());
                    }
                    text.clear();
                }
                // readMatch has already pushed back the name's first character. Pushing '<' back
                // too lets nextElement read the start tag from its beginning.
                unread('<');
                // This later decides whether non-mixed text before the end tag is kept.
                element.setElements(true);
                // With recurse false only the start tag is read. The caller must read the child's
                // content before reading on in this element, or the child's end tag is taken as
                // this element's end tag and the name check throws.
                XmlElement child = recurse ? parseElement() : nextElement();
                XmlNode n = child;
                text.clear();
                return n;
            } else {
                // In non-mixed mode, trailing text is kept only when the element has no child
                // elements. So "<a>x</a>" keeps "x", but the space in "<a><b/> </a>" is dropped.
                if ((text.getLength() != 0) &&
                        (mixed || //
                                !element.hasElements())) {
                    element.addText(text.toString());
                }
                // The end of the element is reached.
                XmlName name = readQName("element", true, false);
                // The full name, prefix included, must equal the start tag's name, so "</m:x>"
                // does not close "<x>".
                String endTag = name.getFullName();
                expectNext('>', true);
                if (StringOperator.notEqual(endTag, element.getName()))
                    throw getException(CharBuffer.join5("End tag </", endTag, "> does not match start tag <", element.getName(), ">."));
                text.clear();
                return null;
            }
        }
    }

    /***
     * Like {@link #nextChild}, but skips nodes that are not elements.
     *
     * @param element element whose children are read
     * @param recurse true to also parse the children of a returned element
     * @return XmlElement representing the child, may be {@code null}
     */
    @Nullable
    public XmlElement nextChildElement(@NonNull XmlElement element, boolean recurse) {
        // Comments are discarded here. Text is still added to element by nextChild.
        for (;;) {
            XmlNode node = nextChild(element, recurse);
            if (node == null)
                return null;
            if (node instanceof XmlElement)
                return (XmlElement) node;
        }
    }

    /**
     * Parses the start tag of the next element, with its attributes, and returns
     * the element without its children.
     *
     * @return XmlElement
     */
    @NonNull
    public XmlElement nextElement() {
        char b;
        for (;;) {
            // Any characters up to ' ' before the '<' are skipped.
            b = read();
            if (b > ' ')
                break;
        }
        if (b != '<')
            throw getException("Expected xml element.");
        XmlName name = readQName("element", true, false);
        // Taken after the name is read. A name cannot contain a line break, so this is the line of
        // the start tag's name.
        int lineNumber = line;
        XmlElement element = XmlElement.withQName(name);
        element.setLineNumber(lineNumber);
        for (;;) {
            // A null key means no name comes before the next '=', '/' or '>', which ends the
            // attribute list.
            XmlName key = readQName("attribute", false, true);
            if (key == null) {
                break;
            }
            expectNext('=', true);
            String value = readValue();
            element.addAttributeWithQName(key, value);
        }

        // White space is allowed before '/' or '>', but "/>" itself must not be split.
        if (readMatch('/', true)) {
            expectNext('>', false);
            element.setEmpty(true);
        } else {
            expectNext('>', true);
        }
        // The buffer still holds the last attribute value. nextChild treats the buffer's content
        // as pending text, so it must start empty.
        buffer.clear();
        return element;
    }

    /**
     * Parses a character stream and returns an XmlDocument object.
     *
     * @param source character stream
     * @return XmlDocument representing the parsed document
     */
    @NonNull
    public static XmlDocument parseDocument(@NonNull CharStream source) {
        return parseDocument(source, false);
    }

    /**
     * Parses a character stream and returns an XmlDocument object.
     *
     * @param source character stream
     * @param mixed mixed
     * @return XmlDocument representing the parsed document
     */
    @NonNull
    public static XmlDocument parseDocument(@NonNull CharStream source, boolean mixed) {
        XmlParser p = newParser(source, mixed);
        XmlElement root = new XmlElement();
        // A blank element serves as the top-level container. Text read before the root goes into
        // it and is discarded with it.
        root = p.nextChildElement(root, false);
        if (root == null)
            throw p.getException(EXPECTED_ROOT);
        p.setRootElement(root);
        // Set before the children are read, so a later "<?xml " declaration is rejected.
        p.hasRoot = true;
        // Only the root element is read. Anything after its end tag is left unread in the stream.
        p.readChildren(root);
        XmlDocument document = newDocument(root, p.getDeclaration());
        return document;
    }

    /**
     * Parses the next element of the incoming stream, as well as all
     * children of that element.
     *
     * @return XmlElement representing the parsed element
     */
    @NonNull
    public XmlElement parseElement() {
        XmlElement e = nextElement();
        readChildren(e);
        return e;
    }

    /**
     * Private helper method for reading characters from the stream.
     *
     * @return next character
     */
    private char read() {
        // Every read goes through here, so a truncated document always ends in "Unexpected end of
        // xml." instead of partial nodes.
        int result = stream.readChar();
        if (result == -1) {
            throw getException("Unexpected end of xml.");
        }
        // Only '\n' advances the count. A lone '\r' does not.
        if (result == '\n')
            ++line;
        return (char) (result & 0xffff);
    }

    /***
     * Direct parsing of a CData sequence, adding its content to the buffer.
     */
    private void readCData() {
        CharBuffer text = buffer;
        for (;;) {
            // "]]>" ends the section. If "]]" is not followed by '>', the first ']' is kept and
            // the second is pushed back so it can start the terminator again. For example, "]]]>"
            // yields "]".
            char b = read();
            if (b == ']')
                if (readMatch(']', false)) {
                    if (readMatch('>', false)) {
                        break;
                    }
                    unread(']');
                }
            text.add(b);
        }
    }
    
    /**
     * Reads all the child nodes of the supplied element and adds them to it.
     * 
     * @param element element whose children are read
     */
    public void readChildren(@NonNull XmlElement element) {
        if (element.isEmpty())
            return;
        for (;;) {
            XmlNode node = nextChild(element, true);
            if (node == null)
                break;
            element.addChild((XmlNode) NullableObject.getValue(node));
        }
    }

    /***
     * Direct parsing of a comment.
     *
     * @return resulting string
     */
    @NonNull
    private String readComment() {
        CharBuffer text = buffer;
        text.clear();
        for (;;) {
            char b = read();
            // Same scheme as readCData: "--" not followed by '>' keeps one '-' and re-reads the
            // other. For example, "a--->" yields "a-".
            if (b == '-')
                if (readMatch('-', false)) {
                    if (readMatch('>', false))
                        break;
                    unread('-');
                }
            text.add(b);
        }
        return text.toString();
    }

    /**
     * Like expectNext, but returns false instead of throwing. The non-matching character is pushed
     * back, skipped white space is not.
     */
    private boolean readMatch(char ch, boolean space) {
        char b;
        do {
            b = read();
        } while (b <= ' ' && space);
        if (b == ch) {
            return true;
        }
        unread(b);
        return false;
    }

    /**
     * Direct parsing of a possibly prefixed XML name. The name ends at white
     * space, '=', '/' or '>'. If it contains a colon, the part before the last
     * colon is the prefix and the part after it is the local name.
     *
     * @param nodeKind kind of node, used in the error message
     * @param required throw if no name is found, rather than returning null
     * @param space skip leading white space
     * @return resulting name, or {@code null}
     */
    @Nullable
    private XmlName
            readQName(String nodeKind,
                      boolean required,
                      boolean space) {
        CharBuffer text = buffer;
        text.clear();
        int lastColon = -1;
        for (;;) {
            char b = read();
            // Every character from 'A' upward, including '[', '_', lower-case letters and
            // non-ASCII characters, is accepted without further checks, as are the digits.
            if (b >= 'A' || b >= '0' && b <= '9') {
                text.add(b);
                continue;
            }
            // Leading white space is skipped only when space is true. Otherwise it ends the name
            // while it is still empty.
            if (b <= ' ' && space && text.getLength() == 0)
                continue;
            // Terminators are pushed back for the caller. Other characters below 'A', such as '-',
            // '.' and ':', become part of the name.
            if (b <= ' ' || b == '=' || b == '/' || b == '>') {
                unread(b);
                break;
            }
            // Recorded before the colon is added, so it holds the colon's index, and later colons
            // overwrite it. "m:properties" gives prefix "m" and local name "properties". "a:b:c"
            // gives prefix "a:b" and local name "c".
            if (b == ':')
                lastColon = text.getLength();
            text.add(b);
        }
        if (text.getLength() == 0) {
            if (required)
                throw getException(CharBuffer.join3("Expected ", nodeKind, " name."));
            return null;
        }

        if (lastColon == -1)
            return newName(text.toString());

        return newQualifiedName(
                text.getRange(lastColon + 1, text.getLength()),
                text.getRange(0, lastColon),
                text.toString());
    }

    /**
     * Direct parsing of an attribute value. Handles single quoted or double
     * quoted values.
     *
     * @return resulting string
     */
    @NonNull
    private String readValue() {
        char quote;
        for (;;) {
            quote = read();
            // White space before the opening quote is skipped. Any other character throws.
            if (quote == '"' || quote == '\'')
                break;
            if (quote > ' ')
                throw getException(CharBuffer.join2(CharBuffer.join2("Expected single quote or double quote to begin attribute value, found '", CharFunction.toString(quote)), "'."));
        }
        CharBuffer text = buffer;
        text.clear();
        for (;;) {
            char b = read();
            // Only the opening quote character ends the value, so the other kind may appear
            // inside, as in "it's". '&' escapes are decoded as in text.
            if (b == quote)
                break;
            if (b == '&') {
                unread(b);
                text.add(readXChar());
            } else {
                text.add(b);
            }
        }
        return text.toString();
    }

    /**
     * Reads a character, or a character escape starting with '&'.
     *
     * @return resulting character
     */
    private char readXChar() {
        // A character other than '&' is returned unchanged.
        char b = read();
        if (b == '&') {
            // After "&a", an 'm' means "&amp;". Anything else must continue as "&apos;". Other
            // entity names throw.
            if ((b = read()) == 'a') {
                if (readMatch('m', false)) {
                    expectNext('p', false);
                    expectNext(';', false);
                    b = '&';
                } else {
                    expectNext('p', false);
                    expectNext('o', false);
                    expectNext('s', false);
                    expectNext(';', false);
                    b = '\'';
                }
            } else if (b == 'l') {
                expectNext('t', false);
                expectNext(';', false);
                b = '<';
            } else if (b == 'g') {
                expectNext('t', false);
                expectNext(';', false);
                b = '>';
            } else if (b == 'q') {
                expectNext('u', false);
                expectNext('o', false);
                expectNext('t', false);
                expectNext(';', false);
                b = '"';
            } else if (b == '#') {
                b = readXHash();
            } else {
                throw getException("Invalid xml character escape.");
            }
        }
        return b;
    }

    /**
     * Parses the digits of a numeric character reference (after "&#"), which
     * are hexadecimal if preceded by 'x'. For code points above U+FFFF the high
     * surrogate is added to the buffer and the low surrogate is returned.
     *
     * @return character
     */
    private char readXHash() {
        int value = 0;
        // Only lower-case 'x' marks hexadecimal, so "&#X41;" throws at the 'X'.
        boolean hex = readMatch('x', false);
        do {
            int c = read();
            // Subtracting 48, 87 or 55 maps '0'-'9', 'a'-'f' and 'A'-'F' to 0-15. For example, 'b'
            // is 98, and 98 - 87 = 11. Letters count as digits only in hexadecimal mode.
            if (c >= '0' && c <= '9')
                c -= 48;
            else if (c >= 'a' && c <= 'f' && hex)
                c -= 87;
            else if (c >= 'A' && c <= 'F' && hex)
                c -= 55;
            else if (c == ';') {
                // "&#;" with no digits yields character 0. Values up to U+FFFF are a single char.
                if (value < 0x10000)
                    return (char) (value & 0xffff);
                // For example, &#x1F600; gives offset 0xF600 = 62976 = 61 * 1024 + 512. The high
                // surrogate 0xD83D goes into the buffer, and 0xDE00 is returned for the caller to
                // add right after it.
                int offset = value - 0x10000;
                buffer.add((char) ((offset / 1024 + 0xD800) & 0xffff));
                return (char) ((offset % 1024 + 0xDC00) & 0xffff);
            } else
                throw getException(CharBuffer.join2(CharBuffer.join2("Unexpected character '", CharFunction.toString((char) c)), "' in xml character entity."));
            // The loop stops once value exceeds 0x10FFFF, the largest code point. Checking after
            // every digit also keeps the int from overflowing.
            value = (hex ? 16 : 10) * value + c;
        } while (value <= 0x10ffff);
        throw getException("Illegal value in xml character entity.");
    }

    /***
     * Direct parsing of an XML processing instruction, as a string.
     *
     * @return resulting string
     */
    @NonNull
    private String readXmlPI() {
        CharBuffer text = buffer;
        text.clear();
        // The delimiters are included, so a declaration is stored as "<?xml ...?>".
        text.append("<?");
        for (;;) {
            char b = read();
            // A '?' not followed by '>' is kept as text. readMatch pushes the following character
            // back.
            if (b == '?' && readMatch('>', false)) {
                text.append("?>");
                break;
            }
            text.add(b);
        }
        return text.toString();
    }

    public void setDeclaration(@Nullable String declaration) {
        declaration_ = declaration;
    }

    public void setRootElement(@NonNull XmlElement rootElement) {
        rootElement_ = rootElement;
    }

    /**
     * Creates a parser positioned after the start tag of the document's root
     * element. The children can then be read with {@link #nextChild}.
     *
     * @param source character stream
     * @return parser
     */
    @NonNull
    public static XmlParser startDocument(@NonNull CharStream source) {
        return startDocument(source, false);
    }

    /**
     * Creates a parser positioned after the start tag of the document's root
     * element. The children can then be read with {@link #nextChild}.
     *
     * @param source character stream
     * @param mixed mixed
     * @return parser
     */
    @NonNull
    public static XmlParser startDocument(@NonNull CharStream source, boolean mixed) {
        XmlParser p = newParser(source, mixed);
        XmlElement root = new XmlElement();
        root = p.nextChildElement(root, false);
        if (root == null)
            throw p.getException(EXPECTED_ROOT);
        p.setRootElement(root);
        p.hasRoot = true;
        return p;
    }

    /**
     * Creates a parser positioned after the start tag of the next element.
     * No xml declaration is allowed in the stream.
     *
     * @param source character stream
     * @return parser
     */
    @NonNull
    public static XmlParser startElement(@NonNull CharStream source) {
        return startElement(source, false);
    }

    /**
     * Creates a parser positioned after the start tag of the next element.
     * No xml declaration is allowed in the stream.
     *
     * @param source character stream
     * @param mixed mixed
     * @return parser
     */
    @NonNull
    public static XmlParser startElement(@NonNull CharStream source, boolean mixed) {
        XmlParser p = newElementParser(true, source, mixed);
        XmlElement root = new XmlElement();
        root = p.nextChildElement(root, false);
        if (root == null)
            throw p.getException(EXPECTED_ROOT);
        p.setRootElement(root);
        p.hasRoot = true;
        return p;
    }

    /**
     * Parses the next element of the character stream, with all its children.
     * No xml declaration is allowed in the stream.
     *
     * @param source character stream
     * @return resulting element
     */
    @NonNull
    public static XmlElement static_parseElement(@NonNull CharStream source) {
        return static_parseElement(source, false);
    }

    /**
     * Parses the next element of the character stream, with all its children.
     * No xml declaration is allowed in the stream.
     *
     * @param source character stream
     * @param mixed mixed
     * @return resulting element
     */
    @NonNull
    public static XmlElement static_parseElement(@NonNull CharStream source, boolean mixed) {
        XmlParser parser = newElementParser(true, source, mixed);
        XmlElement rootElement = new XmlElement();
        rootElement = parser.nextChildElement(rootElement, false);
        if (rootElement == null)
            throw parser.getException(EXPECTED_ROOT);
        parser.setRootElement(rootElement);
        parser.hasRoot = true;
        parser.readChildren(rootElement);
        return rootElement;
    }

    /**
     * Private helper method for unreading a character.
     *
     * @param b character
     */
    private void unread(char b) {
        // Undoes the increment read made for a '\n', keeping error line numbers in step with the
        // stream position.
        stream.undoRead(b);
        if (b == '\n')
            --line;
    }

    private static final String EXPECTED_ROOT = "Expected root element.";
}
