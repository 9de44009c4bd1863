/*
 * Bundles three Guava Function adapters in one class. The kind set at construction selects which
 * branch apply runs, and target is the object that branch casts.
 */
package ir.tapsell.plus;

import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Track;

import com.google.common.base.Function;
import com.google.common.escape.Escaper;
import com.google.common.graph.AbstractValueGraph;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.ValueGraph;

public final class TransformFunction implements Function {
    public final int kind;
    public final Object target;

    public TransformFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 maps an endpoint pair through the graph helper, kind 1 escapes a string,
                // and any other kind rewrites a track through the extractor.
                return AbstractValueGraph.e((ValueGraph) this.target, (EndpointPair) obj);
            case 1:
                return ((Escaper) this.target).escape((String) obj);
            default:
                return ((FragmentedMp4Extractor) this.target).modifyTrack((Track) obj);
        }
    }
}
