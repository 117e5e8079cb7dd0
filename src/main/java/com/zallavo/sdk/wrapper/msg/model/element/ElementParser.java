/*
 * Turns a JSON string whose first key names an element type into a filled-in element object. The
 * key is mapped through KKElemType.fromString, and the object stored under that same key becomes
 * the element's content. Once the switch has created the matching subclass, its fromJson reads
 * that content. Types without a case of their own get an unknown-element placeholder.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import org.json.JSONException;
import org.json.JSONObject;

public class ElementParser {
    public static KKElement parse(String elementJson) throws JSONException {
        JSONObject jsonObject = new JSONObject(elementJson);
        KKElement messageElement;
        // Only the first key the iterator yields is used, so any other keys are ignored. An empty
        // object makes next() throw NoSuchElementException.
        String type = jsonObject.keys().next();
        KKElemType elementType = KKElemType.fromString(type);
        // The content is read before the switch, so even an unrecognised type must map to a JSON
        // object, or getJSONObject throws JSONException.
        JSONObject contentJsonObject = jsonObject.getJSONObject(type);
        switch (elementType) {

            case txt:
                messageElement = new KKTextElement();
                break;
            case img:
                messageElement = new KKImageElement();
                break;
            case audio:
                messageElement = new KKAudioElement();
                break;
            case redPacket:
                messageElement = new KKRedPacketElement();
                break;
            case nameCard:
                messageElement = new KKNameCardElement();
                break;
            case tips:
                messageElement = new KKTipsElement();
                break;
            case attachment:
                messageElement = new KKActionAttachmentElement();
                break;
            case file:
                messageElement = new KKFileElement();
                break;
            case reference:
                messageElement = new KKReferenceElement();
                break;
            case link:
                messageElement = new KKLinkCardElement();
                break;
            case call:
                messageElement = new KKForceElement();
                break;
            case video:
                messageElement = new KKVideoElement();
                break;
            // Any type without its own case lands here, including unKnow.
            default:
                messageElement = createUnknownElement(contentJsonObject);
        }
        // Runs for every branch, so the unknown placeholder also reads the content.
        messageElement.fromJson(contentJsonObject);
        return messageElement;
    }

    /**
     * The JSON argument is ignored, and a fresh KKUnKnowElement is returned on every call.
     */
    public static KKElement createUnknownElement(JSONObject jsonObject) throws JSONException {
        return new KKUnKnowElement();
    }
}
