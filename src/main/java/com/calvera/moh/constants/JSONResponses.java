/*
 * Holds fixed JSON documents as string constants, each built by joining literals with +, which
 * Java folds into one compile-time constant, so nothing is assembled at runtime and every reader
 * shares the same text. Apart from the profile, which is a single flat object, each document is an
 * object with one key holding an array of records, and within an array every record carries the
 * same key set. Leaf values are strings, including ratings, distances and times, except for the
 * booleans in the role data, so a consumer that wants numbers must parse them itself. The
 * constants share no state and need no call order.
 */
package com.calvera.moh.constants;

/**
 * Has no instance fields or methods and declares no constructor, so Java supplies a public
 * no-argument one; every member is reached statically through the class name.
 */
public class JSONResponses {
    /**
     * A single JSON object with three string keys, imageUrl, name and phoneNumber, not wrapped in
     * an array. The phone number is quoted text, so its digits pass through parsing exactly as
     * written rather than becoming a number.
     */
    public static final String RESPONSE_PROFILE = "{" +
            "\"imageUrl\":\"https://dummyimage.com/300/09f/fff.png\"," +
            "\"name\":\"Arlo\"," +
            "\"phoneNumber\":\"5550000000\"}";

    /**
     * The top-level key IncidentList starts with a capital letter, unlike the other constants, and
     * JSON keys are case-sensitive, so a field mapped as incidentList would not match. The array
     * holds three records, each with incidentMessage, incidentStatus and time as strings; time is
     * clock text such as 2 PM, not a timestamp.
     */
    public static final String RESPONSE_INCIDENTS = "{" +
            "\"IncidentList\":[" +
                                "{\"incidentMessage\":\"Hi, I lost my mobile \"" +
                                ",\"incidentStatus\":\"seen \"" +
                                ",\"time\":\"2 PM \"}," +

                                "{\"incidentMessage\":\"Hi, i lost my BAG \"" +
                                ",\"incidentStatus\":\"seen \"" +
                                ",\"time\":\"5 PM \"}," +

                                "{\"incidentMessage\":\"Hi, not able to find \"" +
                                ",\"incidentStatus\":\"sent \"" +
                                ",\"time\":\"4 PM \"}" +
                       "]}";

    /**
     * Four records under notifications, each with imageUrl, message and time. Times are free text
     * in more than one form, for example 2 min ago and 2 min, so sorting or comparing them needs
     * the leading number pulled out rather than a direct numeric read.
     */
    public static final String RESPONSE_NOTIFICATION = "{" +
            "\"notifications\":[" +
                        "{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
                        ",\"message\":\"Message from Alex Jones\"" +
                        ",\"time\":\"2 min ago \"}," +

                        "{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
                        ",\"message\":\"Heavy traffic \"" +
                        ",\"time\":\"7 min ago\"}," +

                        "{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
                        ",\"message\":\"Heavy rain\"" +
                        ",\"time\":\"11 min ago\"}," +

                        "{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
                        ",\"message\":\"Message from Alex Jones\"" +
                        ",\"time\":\"2 min\"}" +
                          "]}";

    /**
     * Four records under contacts, each with imageUrl, name and distance. Distance is text that
     * carries its unit and a suffix, so ordering by distance needs the leading number extracted
     * first: 22 km away gives 22 and 2 km away gives 2.
     */
    public static final String RESPONSE_CONTACTS = "{" +
            "\"contacts\":[" +
                            "{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
                            ",\"name\":\"Mamie Harvey\"" +
                            ",\"distance\":\"2 km away \"}," +

                            "{\"imageUrl\":\"https://dummyimage.com/300/19f/fff.png\"" +
                            ",\"name\":\"Jordan Ellis\"" +
                            ",\"distance\":\"22 km away\"}," +

                            "{\"imageUrl\":\"https://dummyimage.com/300/59f/fff.png\"" +
                            ",\"name\":\"Akbar\"" +
                            ",\"distance\":\"2 km away\"}," +

                            "{\"imageUrl\":\"https://dummyimage.com/300/99f/fff.png\"" +
                            ",\"name\":\"Sam\"" +
                            ",\"distance\":\"12 km away\"}" +
                          "]}";

    /**
     * Four records under chatMessageList with imageUrl, name, chatMessage and time. The time
     * strings mix forms such as 11:30 AM and 5 AM, so they sort as text, not by clock: as text,
     * 11:30 AM sorts before 5 AM even though it is later in the day.
     */
    public static final String RESPONSE_CHATMESSAGE = "{" +
            "\"chatMessageList\":[" +
            "{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
            ",\"name\":\"Mamie Harvey\"" +
            ",\"chatMessage\":\"Hi there, how are you?\"" +
            ",\"time\":\"11:30 AM \"}," +

            "{\"imageUrl\":\"https://dummyimage.com/300/19f/fff.png\"" +
            ",\"name\":\"Rhoda Olson\"" +
            ",\"chatMessage\":\"Ok, lets take the next route\"" +
            ",\"time\":\"5 AM\"}," +

            "{\"imageUrl\":\"https://dummyimage.com/300/59f/fff.png\"" +
            ",\"name\":\"Akbar\"" +
            ",\"chatMessage\":\"i can't find the place\"" +
            ",\"time\":\"12:10 PM\"}," +

            "{\"imageUrl\":\"https://dummyimage.com/300/99f/fff.png\"" +
            ",\"name\":\"Sam\"" +
            ",\"chatMessage\":\"I am good\"" +
            ",\"time\":\"2 PM \"}" +
            "]}";


    /**
     * Four records under restaurants with imageUrl, name, rating and distance. Rating is a quoted
     * string, some with a trailing space, so it must be parsed before any numeric comparison;
     * Double.parseDouble trims surrounding whitespace, turning 3.9 followed by a space into 3.9
     * and 5 followed by a space into 5.0.
     */
    public static final String RESPONSE_RESTAURANATS = "{\"restaurants\":" +
            "[" +
                "{" +
                        "\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"," +
                        "\"name\":\"Radisson Blu Hotel \"," +
                        "\"rating\":\"3.9 \"," +
                        "\"distance\":\"2 km away \"" +
                "}," +

                "{" +
                        "\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"," +
                        "\"name\":\"Buraj AI Balad\"," +
                        "\"rating\":\"2.5 \"," +
                        "\"distance\":\"2 km away \"" +
                 "}," +

                    "{" +
                        "\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
                        ",\"name\":\"Red sea Palace\"" +
                        ",\"rating\":\"5 \"" +
                        ",\"distance\":\"2 km away \"" +
                    "}," +

                    "{" +
                        "\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
                        ",\"name\":\"Golden Hotel\"" +
                        ",\"rating\":\"4.5 \"" +
                        ",\"distance\":\"2 km away \"" +
                    "}" +
            "]}";

    /**
     * Four records under the key piligrims, spelled as shown, so a mapping must use that exact
     * name. Each record has imageUrl, name, phoneNumber and distance, all strings; distances here
     * use kms, for example 12 kms away, whereas the contacts use km.
     */
    public static final String RESPONSE_PILIGRIMS = "{" +
            "\"piligrims\":[" +
                "{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
                ",\"name\":\"Jhon\"" +
                ",\"phoneNumber\":\"555000001\"" +
                ",\"distance\":\"2 kms away\"}," +

                "{\"imageUrl\":\"https://dummyimage.com/300/19f/fff.png\"" +
                ",\"name\":\"Mathews\"" +
                ",\"phoneNumber\":\"5550000002\"" +
                ",\"distance\":\"5 kms away\"}," +

                "{\"imageUrl\":\"https://dummyimage.com/300/59f/fff.png\"" +
                ",\"name\":\"Akbar\"" +
                ",\"phoneNumber\":\"5550000003\"" +
                ",\"distance\":\"12 kms away\"}," +

                "{\"imageUrl\":\"https://dummyimage.com/300/99f/fff.png\"" +
                ",\"name\":\"Sam\"" +
                ",\"phoneNumber\":\"5550000004\"" +
                ",\"distance\":\"21 kms away\"}" +
                    "]}";

    /**
     * Eleven records under organizeers, each with imageUrl, name, organizeersType and distance.
     * The first eight are identical, so a consumer that removes duplicates by content would keep
     * four records, not eleven. organizeersType takes three distinct values across the array.
     */
    public static final String RESPONSE_ORGANIZEERS = "{" +
            "\"organizeers\":[" +
                            "{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
                            ",\"name\":\"Mamie Harvey\"" +
                            ",\"organizeersType\":\"Tour Guide\"" +
                            ",\"distance\":\"2 km away \"}," +

                            "{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
                            ",\"name\":\"Mamie Harvey\"" +
                            ",\"organizeersType\":\"Tour Guide\"" +
                            ",\"distance\":\"2 km away \"}," +

                            "{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
                            ",\"name\":\"Mamie Harvey\"" +
                            ",\"organizeersType\":\"Tour Guide\"" +
                            ",\"distance\":\"2 km away \"}," +

                            "{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
                            ",\"name\":\"Mamie Harvey\"" +
                            ",\"organizeersType\":\"Tour Guide\"" +
                            ",\"distance\":\"2 km away \"}," +

                            "{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
                            ",\"name\":\"Mamie Harvey\"" +
                            ",\"organizeersType\":\"Tour Guide\"" +
                            ",\"distance\":\"2 km away \"}," +

                            "{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
                            ",\"name\":\"Mamie Harvey\"" +
                            ",\"organizeersType\":\"Tour Guide\"" +
                            ",\"distance\":\"2 km away \"}," +

                            "{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
                            ",\"name\":\"Mamie Harvey\"" +
                            ",\"organizeersType\":\"Tour Guide\"" +
                            ",\"distance\":\"2 km away \"}," +

                            "{\"imageUrl\":\"https://dummyimage.com/300/05f/fff.png\"" +
                            ",\"name\":\"Mamie Harvey\"" +
                            ",\"organizeersType\":\"Tour Guide\"" +
                            ",\"distance\":\"2 km away \"}," +

                            "{\"imageUrl\":\"https://dummyimage.com/300/19f/fff.png\"" +
                            ",\"name\":\"Jordan Ellis\"" +
                            ",\"organizeersType\":\"Murshid\"" +
                            ",\"distance\":\"22 km away\"}," +

                            "{\"imageUrl\":\"https://dummyimage.com/300/59f/fff.png\"" +
                            ",\"name\":\"Akbar\"" +
                            ",\"organizeersType\":\"Mutawwif\"" +
                            ",\"distance\":\"2 km away\"}," +

                            "{\"imageUrl\":\"https://dummyimage.com/300/99f/fff.png\"" +
                            ",\"name\":\"Sam\"" +
                            ",\"organizeersType\":\"Tour Guide\"" +
                            ",\"distance\":\"12 km away\"}" +
                         "]}";

    /**
     * An array under roleData holding two records, each with a Role string and a Modules object
     * keyed M1, M2 and M3. Every module holds a JSON boolean named enabled, true in all six, and a
     * features array of strings; these booleans are the only non-string leaf values among the
     * constants. Both roles carry identical module maps, and a feature string can repeat across
     * modules, for example F1 in M1 and M3, so a lookup by feature must allow for several matching
     * modules.
     */
    public static final String RESPONSE_ROLE_DATA = "{\"roleData\":[" +
            "{" +
            "\"Role\":\"Piligrim\"," +
            "\"Modules\":" +
            "{" +
            "\"M1\":" +
            "{" +
            "\"enabled\":true," +
            "\"features\":[" +
            "\"F1\"," +
            "\"F2\"" +
            "]" +
            "}," +
            "\"M2\":" +
            "{" +
            "\"enabled\":true," +
            "\"features\":[" +
            "\"F4\"," +
            "\"F5\"" +
            "]" +
            "}," +
            "\"M3\":" +
            "{" +
            "\"enabled\":true," +
            "\"features\":[" +
            "\"F1\"," +
            "\"F5\"" +
            "]" +
            "}" +
            "}" +
            "}," +
            "{" +
            "\"Role\":\"Tour_Guide\"," +
            "\"Modules\":" +
            "{" +
            "\"M1\":" +
            "{" +
            "\"enabled\":true," +
            "\"features\":[" +
            "\"F1\"," +
            "\"F2\"" +
            "]" +
            "}," +
            "\"M2\":" +
            "{" +
            "\"enabled\":true," +
            "\"features\":[" +
            "\"F4\"," +
            "\"F5\"" +
            "]" +
            "}," +
            "\"M3\":" +
            "{" +
            "\"enabled\":true," +
            "\"features\":[" +
            "\"F1\"," +
            "\"F5\"" +
            "]" +
            "}" +
            "}" +
            "}" +
            "]}";
}
