/*
 * Adapts values of type T by sending reads through the deserializer c and writes through the
 * serializer b when each is set, and otherwise through a fallback adapter. That fallback is
 * requested from a only on first need, by passing e and d, and then kept in g so later calls reuse
 * it. Reading first turns the stream into a tree with com.google.gson.b.j.a. Writing a non-null
 * value hands the serializer's result to that same class.
 */
package com.google.gson.b.a;

import com.google.gson.p;
import com.google.gson.q_2;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.t;
import com.google.gson.u;

import java.io.IOException;

public final class l<T> extends t<T> {

    private final com.google.gson.c.a_2<T> d;
    private final com.google.gson.i<T> c;
    final com.google.gson.e a;
    private final q_2<T> b;
    private final u e;
    private t<T> g;
    private final a_2 f;

    private final class a_2 implements com.google.gson.h, p {
        a_2() {
        }
    }

    public l(q_2<T> serializer, com.google.gson.i<T> deserializer, com.google.gson.e gson, com.google.gson.c.a_2<T> typeToken, u skipPast) {

        this.f = new a_2();
        this.b = serializer;
        this.c = deserializer;
        this.a = gson;
        this.d = typeToken;
        this.e = skipPast;
    }

    @Override
    public T b(JsonReader in) throws IOException {
        Object result;
        if (this.c == null) {
            result = b().b(in);
        } else {
            com.google.gson.j value = com.google.gson.b.j.a(in);
            if (value.j()) {
                result = null;
            } else {
                result = this.c.a(value, this.d.b(), this.f);
            }
        }
        return (T) result;
    }

    @Override
    public void a(JsonWriter out, T value) throws IOException {
        if (this.b == null) {
            b().a(out, value);
        } else if (value == null) {
            out.nullValue();
        } else {
            com.google.gson.b.j.a(this.b.a(value, this.d.b(), this.f), out);
        }
    }

    // Lazily fetches the delegate adapter, skipping this factory.
    private t<T> b() {
        t<T> d = this.g;
        if (d != null) {
            return d;
        }
        d = this.a.a(this.e, this.d);
        this.g = d;
        return d;
    }
}
