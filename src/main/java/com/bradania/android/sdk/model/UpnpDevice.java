/*
 * Describes one network device found by SSDP discovery. The constructor keeps the raw reply and
 * pulls the LOCATION, SERVER, USN and ST header values out of it. parseDescription later stores
 * the device's XML description and fills the descriptive fields by walking it with an XmlPull
 * parser. Header fields hold an empty string when the header is absent, while XML fields stay null
 * until a description supplies them.
 */
package com.bradania.android.sdk.model;

import com.bradania.android.sdk.Public.EDebug;

import java.io.StringReader;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class UpnpDevice {

    /**
     * Each constant is searched for in an upper-cased copy of the message, so it must stay upper
     * case and keep its colon and trailing space. The colon and space are not part of the returned
     * value.
     */
    private static String locationHeader = "LOCATION: ";
    private static String serverHeader   = "SERVER: ";
    private static String usnHeader      = "USN: ";
    private static String stHeader       = "ST: ";

    private String deviceType;
    private String presentationURL;
    private String friendlyName;
    private String manufacturer;
    private String manufacturerURL;
    private String modelDescription;
    private String modelName;
    private String modelNumber;
    private String modelURL;
    private String serialNumber;
    private String udn;
    private String upc;

    private String xmlDescription;
    private String hostAddress;
    private String location;
    private String server;
    private String st;
    private String usn;
    private String ssdpMessage;

    /**
     * ssdpMessage must not be null, since extractHeader upper-cases it before searching.
     */
    public UpnpDevice(String hostAddress, String ssdpMessage)
    {
        this.ssdpMessage = ssdpMessage;
        this.hostAddress = hostAddress;
        location = extractHeader(ssdpMessage, locationHeader);
        server = extractHeader(ssdpMessage, serverHeader);
        usn = extractHeader(ssdpMessage, usnHeader);
        st = extractHeader(ssdpMessage, stHeader);
    }

    private static String extractHeader(String ssdpMsg, String header)
    {
        // Upper-casing with Locale.US makes the search case-insensitive, while the value is cut
        // from the original ssdpMsg and so keeps its own case. indexOf takes the first occurrence
        // anywhere in the message.
        String upperCaseSsdpMessage = ssdpMsg.toUpperCase(Locale.US);
        int startIndex = upperCaseSsdpMessage.indexOf(header);
        if (startIndex != -1) {
            // The value runs from just after the header text up to the next CRLF. Example: a line
            // reading location: x followed by CRLF matches LOCATION: and yields x.
            String retval = ssdpMsg.substring(
                startIndex + header.length(),
                upperCaseSsdpMessage.indexOf("\r\n", startIndex + header.length()));
            return retval;
        }
        else {
            return "";
        }
    }

    /**
     * Copies the text of each known tag, matched by exact case-sensitive name, into its field. Any
     * exception is logged and swallowed, so fields read before it keep their new values.
     */
    private void parseXml(String description)
    {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            // With namespace processing off, getName returns the tag as written, prefix included.
            xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            xpp.setInput( new StringReader( description ) );

            boolean processingRoot = false;

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = xpp.getName();
                    // The first device tag marks the root device. A second one, such as a nested
                    // device, ends the walk, so root tags placed after it are never read.
                    if ("device".equals(tagName)) {
                        if (processingRoot)
                            break;
                        processingRoot = true;
                    }
                    else if ("deviceType".equals(tagName)) {
                        // nextText leaves the parser on the element's end tag, which the next()
                        // call at the bottom of the loop then steps past.
                        deviceType = xpp.nextText();
                    } else if ("presentationURL".equals(tagName)) {
                        presentationURL = xpp.nextText();
                    } else if ("friendlyName".equals(tagName)) {
                        friendlyName = xpp.nextText();
                    } else if ("manufacturer".equals(tagName)) {
                        manufacturer = xpp.nextText();
                    } else if ("manufacturerURL".equals(tagName)) {
                        manufacturerURL = xpp.nextText();
                    } else if ("modelDescription".equals(tagName)) {
                        modelDescription = xpp.nextText();
                    } else if ("modelName".equals(tagName)) {
                        modelName = xpp.nextText();
                    } else if ("modelNumber".equals(tagName)) {
                        modelNumber = xpp.nextText();
                    } else if ("modelURL".equals(tagName)) {
                        modelURL = xpp.nextText();
                    } else if ("serialNumber".equals(tagName)) {
                        serialNumber = xpp.nextText();
                    } else if ("UDN".equals(tagName)) {
                        udn = xpp.nextText();
                    } else if ("UPC".equals(tagName)) {
                        upc = xpp.nextText();
                    }
                }
                eventType = xpp.next();
            }

            EDebug.l(toString());
        } catch (Exception e) {
            EDebug.l(e);
        }
    }

    public String getHostAddress()
    {
        return hostAddress;
    }

    /**
     * Stores the raw description, then parses it while holding the object's lock, so two calls on
     * one device do not interleave their field writes.
     */
    public synchronized void parseDescription(String description)
    {
        xmlDescription = description;
        parseXml(description);
    }

    public String getLocation()
    {
        return location;
    }

    public String getXmlDescription()
    {
        return xmlDescription;
    }

    public String getFriendlyName()
    {
        return friendlyName;
    }

    public String getModelName()
    {
        return modelName;
    }

    public String getModelNumber()
    {
        return modelNumber;
    }

    public String getModelURL()
    {
        return modelURL;
    }

    public String getModelDescription()
    {
        return modelDescription;
    }

    public String getManufacturer()
    {
        return manufacturer;
    }

    public String getManufacturerURL()
    {
        return manufacturerURL;
    }

    @Override
    public String toString()
    {
        // BaseURL prints the same location value as Location.
        return "|FriendlyName=" + friendlyName + "|ModelName=" + modelName + "|HostAddress=" + hostAddress +
                "|Location=" + location + "|Server=" + server +
                "|USN=" + usn + "|ST=" + st + "|DeviceType=" + deviceType +
                "|PresentationURL=" + presentationURL + "|SerialNumber=" + serialNumber +
                "|ModelURL=" + modelURL +
                "|ModelNumber=" + modelNumber + "|ModelDescription=" + modelDescription +
                "|Manufacturer=" + manufacturer + "|ManufacturerURL=" + manufacturerURL +
                "|BaseURL=" + location +
                "|UDN=" + udn + "|UPC=" + upc;
    }
}
