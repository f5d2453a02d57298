package com.evtabex.abenity.network.converters;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.NoSuchTypeConverterException;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotReadableException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Reads and writes JSON bodies with LoganSquare for the models and for the list types in
 * network/lists; every other type is left to the next converter.
 */
public class CustomMessageConverter extends AbstractHttpMessageConverter<Object> {

    /**
     * Only application/json bodies are read and written.
     */
    public CustomMessageConverter() {
        super(MediaType.APPLICATION_JSON);
    }

    @Override
    protected boolean supports(Class<?> clazz) {
        // Matched by package-name prefix, so every class under these packages is claimed,
        // subpackages included.
        return clazz.getName().startsWith("com.evtabex.abenity.models.")
                || clazz.getName().startsWith("com.evtabex.abenity.network.lists.models.");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object readInternal(Class<?> clazz, HttpInputMessage inputMessage) throws IOException {
        // A type with a registered TypeConverter, such as AdditionalOfferLocation, is read by it.
        try {
            return LoganSquare.typeConverterFor(clazz).parse(LoganSquare.JSON_FACTORY.createParser(inputMessage.getBody()));
        } catch (NoSuchTypeConverterException e) {
        }
        if (!List.class.isAssignableFrom(clazz)) {
            // A type that is not a list is parsed by its own mapper as a single object.
            return LoganSquare.parse(inputMessage.getBody(), clazz);
        }
        // A list type is filled with the items of the JSON array.
        try {
            // Needs an accessible no-argument constructor. Otherwise the body is reported as not
            // readable.
            List<Object> list = (List<Object>) clazz.newInstance();
            list.addAll(LoganSquare.parseList(inputMessage.getBody(), itemClass(clazz)));
            return list;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new HttpMessageNotReadableException("Can't create " + clazz.getName(), e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void writeInternal(Object object, HttpOutputMessage outputMessage) throws IOException {
        if (object instanceof List) {
            // The item type comes from the list's class, not from its contents, so a plain
            // ArrayList cannot be written here.
            LoganSquare.serialize((List<Object>) object, outputMessage.getBody(), (Class<Object>) itemClass(object.getClass()));
        } else {
            LoganSquare.serialize(object, outputMessage.getBody());
        }
    }

    // The item type of a list type, e.g. Coupon for CouponList.
    private static Class<?> itemClass(Class<?> listClass) {
        // Works only for a class whose direct superclass is parameterized with a concrete type.
        // ArrayList itself yields a type variable, and the cast throws ClassCastException.
        return (Class<?>) ((ParameterizedType) listClass.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
