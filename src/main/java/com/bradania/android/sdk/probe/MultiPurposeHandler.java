/*
 * Implements many single-method callback and mapping interfaces in one class, where an immutable
 * type code chosen at construction picks the behaviour. Several methods pass their argument
 * straight to a static helper. apply and extract branch on the code, covering cases from returning
 * a fixed outcome and pulling fields out of media track objects to reading stored transport
 * contexts from a database. In case 17, apply builds a second instance with code 19 to map each
 * track entry.
 */
package com.bradania.android.sdk.probe;

import activityresult.ResultCallback;
import activityresult.ResultPayload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.ServiceState;
import android.util.Base64;

import arch.MappingFunction;

import binding.BindingSource;

import chunk.ChunkCallback;
import chunk.ChunkFormat;

import collect.ConnectionHandler;
import collect.ListSnapshot;

import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.vertexai.FirebaseVertexAIRegistrar;
import com.bradania.android.sdk.config.CommonUtils;
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;
import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;

import container.ComponentSource;

import extractor.ContainerExtractor;
import extractor.ContainerTrack;

import format.TrackEntry;

import frames.FrameFilter;

import functional.Converter;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import mapping.ValueMapper;

import media.Extractor;
import media.FrameReader;

import outcome.Outcome;

import platform.ContextValueReader;

import priorities.PriorityMapper;

import registry.ComponentCreator;

import resolver.ResolvedConfig;

import app.fragment.AdapterConfig;

import store.DatabaseFunction;

import tracks.TrackHolder;
import tracks.TrackSource;

import transport.ContextFactory;

import transportcontext.ContextBuilder;

/**
 * Shared implementation of several callback interfaces; {@code type} selects the
 * behaviour where one method serves more than one case.
 */
public final class MultiPurposeHandler
    implements
    CommonUtils.ServiceStateCallback,
    ResultCallback,
    INativeTokenGeneratorListener,
    IInvocationCallbackInvoker,
    com.vungle.ads.internal.util.g_2,
    ContextValueReader,
    MappingFunction,
    ComponentCreator,
    ValueMapper,
    FrameFilter,
    FrameReader,
    Converter,
    DatabaseFunction
{

    /**
     * Selects the behaviour. Codes with no matching case fall to the default branch: apply then
     * queries the database, extract reports minSdkVersion and create uses the second registrar.
     */
    public final int type;

    public MultiPurposeHandler(int type) {
        this.type = type;
    }

    /**
     * Both config constructors ignore their arguments and only fix the code. Here it is 8, so
     * apply returns Outcome.EMPTY.
     */
    public MultiPurposeHandler(AdapterConfig config) {
        this.type = 8;
    }

    /**
     * Code 21 has no case in apply, so apply reaches the database-query default.
     */
    public MultiPurposeHandler(ResolvedConfig config, BindingSource source) {
        this.type = 21;
    }

    @Override
    public void accept(Object object) {
        // throws when the holder has no value
        ((TrackHolder) object).value.getClass();
    }

    @Override
    public Object apply(Object input) {
        // Each cast below throws ClassCastException if input is not the type that case expects.
        switch (type) {
            case 8 -> {
                return Outcome.EMPTY;
            }
            case 16 -> {
                Extractor extractor = (Extractor) input;
                return extractor.getClass().getSimpleName();
            }
            case 17 -> {
                // Maps every track group through a code-19 handler, which returns each entry's
                // value, then passes the mapped groups to ListSnapshot.copyOf.
                return ListSnapshot.copyOf(ConnectionHandler.transform(((TrackSource) input).getTrackGroups().groups, new MultiPurposeHandler(19)));
            }
            case 19 -> {
                return ((TrackEntry) input).value;
            }
            case 23 -> {
                return ((ChunkFormat) input).primary;
            }
            case 24 -> {
                return ((ChunkFormat) input).secondary;
            }
            case 25 -> {
                return (ContainerTrack) input;
            }
            default -> {
                // The join keeps only contexts that have at least one stored event. DISTINCT
                // collapses the one row per event into one row per context. Column 0, the id, is
                // selected but never read.
                Cursor query = ((SQLiteDatabase) input).rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]);
                try {
                    ArrayList arrayList = new ArrayList();
                    while (query.moveToNext()) {
                        ContextBuilder builder = ContextFactory.newBuilder();
                        builder.setBackendName(query.getString(1));
                        // The stored integer is turned back into a priority value through
                        // PriorityMapper.
                        builder.priority = PriorityMapper.fromValue(query.getInt(2));
                        String string = query.getString(3);
                        // Extras are stored as Base64 text and decoded with the default flags. A
                        // null column yields null extras rather than an empty array.
                        builder.extras = string == null ? null : Base64.decode(string, 0);
                        arrayList.add(builder.build());
                    }
                    return arrayList;
                } finally {
                    // Closing in finally releases the cursor even if decoding or building a
                    // context throws.
                    query.close();
                }
            }
        }
    }

    @Override
    public String extract(Context context) {
        // Both branches return an empty string when the context has no application info. Code 28
        // gives targetSdkVersion and any other code gives minSdkVersion, for example "21".
        switch (type) {
            case 28 -> {
                ApplicationInfo appInfo = context.getApplicationInfo();
                return appInfo != null ? String.valueOf(appInfo.targetSdkVersion) : "";
            }
            default -> {
                ApplicationInfo appInfo = context.getApplicationInfo();
                return appInfo != null ? String.valueOf(appInfo.minSdkVersion) : "";
            }
        }
    }

    @Override
    public Object create(ComponentSource source) {
        // Code 6 uses the performance registrar; every other code uses the other registrar.
        return switch (type) {
            case 6 -> FirebasePerfRegistrar.a(source);
            default -> FirebaseVertexAIRegistrar.a(source);
        };
    }

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new ContainerExtractor(ChunkCallback.DEFAULT, 16)};
    }

    @Override
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // Returns true when the four ids match either fixed sequence; when majorVersion is 2 the
        // fourth id is not checked. For example, (2, 67, 79, 77, 0) passes, while (1, 67, 79, 77,
        // 0) fails because 0 is not 77.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) ||
                (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
    }

    @Override
    public void invokeCallback(Invocation invocation) {
        SharedInstances.a(invocation);
    }

    @Override
    public void onActivityResult(Object object) {
        FullScreenWebViewDisplay.g((ResultPayload) object);
    }

    @Override
    public void onCall(ServiceState serviceState) {
        // Hands each service-state update to ProbeCommandsManager.
        ProbeCommandsManager.setServiceState(serviceState);
    }

    @Override
    public void onReady(String str) {
        InMemoryTokenStorage.a(str);
    }

    @Override
    public ObjectInputStream provideObjectInputStream(InputStream input) {
        return com.vungle.ads.internal.util.h_2.a(input);
    }
}
