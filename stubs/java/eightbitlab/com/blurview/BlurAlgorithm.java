// Stand-in for eightbitlab.com.blurview.BlurAlgorithm (BlurView, not served by any registry here).
// The stand-in BlurView does not blur, so the algorithm has no members.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
