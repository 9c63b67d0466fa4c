/*
 * One class is reused for several unrelated roles. Each constructor fills the two untyped fields
 * data and delegate, and each method casts them to the types its role expects, so a method must
 * only be called on an instance built by its matching constructor, or its casts throw
 * ClassCastException. Roles include a Retrofit converter that parses a response body with a Gson
 * TypeAdapter, a Glide encoder that wraps a drawable's bitmap for another encoder, a marker-file
 * helper, and a name-keyed handler registry used by resolveNode.
 */
package app.gallery;

import ac.f0_2;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import n6.a0_2;
import n6.b0_2;
import n6.c0_2;
import n6.d0_2;
import n6.e0_2;
import n6.h4_2;
import n6.o_2;
import n6.s_2;
import n6.t_2;
import n6.u_2;
import n6.v_2;
import n6.x_2;
import n6.z_2;

import u6.i_2;
import u6.j_2;

import okio.BufferedSource;

import retrofit2.Converter;

import z5.k_2;

public class ResourceHandler implements ResourceEncoder, p5.b_2,
        u6.d_2, z_2, Converter {

    public static volatile ResourceHandler instance;

    // The argument selects which kind of state this handler holds
    public ResourceHandler(int kind) {
        // 2 gives an atomic reference plus an ArrayMap; 5 gives the handler registry; any other value
        // gives the dd-based state.
        if (kind != 2) {
            if (kind != 5) {
                int ignored = dd.b_2.s;
                dd.f_2 source = new dd.f_2<>();
                source.d = new dd.a_2(source);
                this.data = new dd.c_2<>(new dd.b_2<>(source, source));
                return;
            }
            this.data = new HashMap();
            this.delegate = new c0_2();
            // registerHandler uses Map.put, so a later registration replaces an earlier one under
            // any shared key.
            registerHandler(new s_2());
            registerHandler(new u_2());
            registerHandler(new v_2());
            registerHandler(new x_2());
            registerHandler(new a0_2());
            registerHandler(new b0_2());
            registerHandler(new d0_2());
            return;
        }
        this.data = new AtomicReference();
        this.delegate = new androidx.collection.ArrayMap<>();
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once it is set. The
     * first caller builds the instance with kind 0, which takes the default branch.
     */
    public static ResourceHandler getInstance() {
        if (instance == null) {
            synchronized (ResourceHandler.class) {
                if (instance == null) {
                    instance = new ResourceHandler(0);
                }
            }
        }
        return instance;
    }

    public Object convert(Object value) throws IOException {
        f0_2 body = (f0_2) value;
        Gson gson = (Gson) this.data;
        // Reuses the body's cached reader when there is one. Otherwise it wraps the body source in
        // the content type's charset, defaulting to UTF-8, and caches the result on the body for
        // later reads.
        Reader reader = body.o;
        if (reader == null) {
            BufferedSource source = body.o();
            ac.u_2 contentType = body.h();
            Charset charset = StandardCharsets.UTF_8;
            if (contentType != null) {
                try {
                    String charsetName = contentType.c;
                    if (charsetName != null) {
                        charset = Charset.forName(charsetName);
                    }
                } catch (IllegalArgumentException e) {
                    // Unsupported charset name: keep UTF-8
                }
            }
            reader = new f0_2.a_2(source, charset);
            body.o = reader;
        }
        Objects.requireNonNull(gson);
        JsonReader jsonReader = new JsonReader(reader);
        // Strict mode: input that only lenient parsing would accept makes the adapter throw.
        jsonReader.setLenient(false);
        try {
            TypeAdapter adapter = (TypeAdapter) this.delegate;
            Object result = adapter.read(jsonReader);
            // Trailing content after the value raises JsonIOException rather than being ignored.
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return result;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            // The body is closed on every exit, including adapter errors and the trailing-content
            // exception.
            body.close();
        }
    }

    /**
     * Needs the (target, String) constructor. Passes the stored string and node to the target's j
     * and returns that same target.
     */
    public a2.g_2 d(n6.n_2 node) {
        ((a2.g_2) this.data).j((String) this.delegate, node);
        return (a2.g_2) this.data;
    }

    /**
     * Needs the (taskSource, listener) constructor. The task argument is ignored; the stored
     * listener is removed from the source's b.
     */
    public void e(i_2 task) {
        ((k_2) this.delegate).b.remove((j_2) this.data);
    }

    public ResourceHandler(k_2 taskSource, j_2 listener) {
        this.delegate = taskSource;
        this.data = listener;
    }

    /**
     * Returns true only when the file did not exist and was created. An existing file gives false,
     * and an IOException is logged with the marker name and also gives false.
     */
    public boolean createMarkerFile() {
        try {
            return getMarkerFile().createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", new StringBuilder("Error creating marker: ").append((String) this.data).toString(), e);
            return false;
        }
    }

    public n6.n_2 resolveNode(a2.g_2 scope, n6.n_2 node) {
        h4_2.c(scope);
        // Nodes that are not o_2 pass through unchanged. For an o_2, its name picks a registered
        // handler, with the delegate as fallback, and that handler receives name, scope and list.
        if (!(node instanceof o_2)) {
            return node;
        }
        o_2 call = (o_2) node;
        ArrayList list = call.p;
        String name = call.o;
        // Example: if registerHandler stored a handler under "3" because one of its entries had o
        // equal to 3, a node named "3" goes to that handler, and any unregistered name goes to the
        // delegate.
        t_2 handler = ((Map) this.data).containsKey(name) ? (t_2) ((Map) this.data).get(name) : (c0_2) this.delegate;
        return handler.a(name, scope, list);
    }


    /**
     * Built by (markerName, fileStore): data is the marker name.
     */
    public File getMarkerFile() {
        return ((r8.f_2) this.delegate).b((String) this.data);
    }

    public ResourceHandler(String markerName, r8.f_2 fileStore) {
        this.delegate = fileStore;
        this.data = markerName;
    }


    public ResourceHandler(a2.g_2 target, String str) {
        this.data = target;
        this.delegate = str;
    }

    public EncodeStrategy getEncodeStrategy(Options options) {
        // Delegates the strategy choice unchanged to the wrapped encoder.
        return ((ResourceEncoder) this.delegate).getEncodeStrategy(options);
    }

    public ResourceHandler(Gson gson, TypeAdapter adapter) {
        this.data = gson;
        this.delegate = adapter;
    }

    public boolean encode(Object resource, File file, Options options) {
        // Needs the (pool, encoder) constructor. It takes the drawable's bitmap and wraps it in a
        // BitmapResource tied to the stored pool, so the wrapped encoder can write it.
        return ((ResourceEncoder) this.delegate).encode(new BitmapResource(((BitmapDrawable) ((Resource) resource).get()).getBitmap(), (BitmapPool) this.data), file, options);
    }

    public ResourceHandler(BitmapPool pool, ResourceEncoder encoder) {
        this.data = pool;
        this.delegate = encoder;
    }

    public ResourceHandler(CustomEventAdapter customEventAdapter, o5.h_2 listener) {
        this.data = customEventAdapter;
        this.delegate = listener;
    }

    public void registerHandler(t_2 handler) {
        // Keys each entry's integer o as its decimal string, so o = 12 becomes "12". Data must
        // already be the HashMap from kind 5.
        for (e0_2 entry : (List<e0_2>) handler.a) {
            ((Map) this.data).put(Integer.valueOf(entry.o).toString(), handler);
        }
    }

    public Object data;
    public Object delegate;

}
