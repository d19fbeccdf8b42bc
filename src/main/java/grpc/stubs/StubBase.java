package grpc.stubs;

import io.grpc.CallOptions;
import io.grpc.Channel;

import com.google.common.base.Preconditions;

/**
 * Common base type for stubs.
 *
 */
public abstract class StubBase<S extends StubBase<S>> {

  private final Channel channel;
  private final CallOptions callOptions;

  /**
   * Constructor for use by subclasses, with an explicit {@code CallOptions}.
   *
   * @param channel the channel that this stub will use to do communications
   * @param callOptions the runtime call options to be applied to every call on this stub
   */
  protected StubBase(Channel channel, CallOptions callOptions) {
    // Both fields are final, so a stub never changes its channel or options. Variants are separate
    // stubs made through build.
    this.channel = Preconditions.checkNotNull(channel, "channel");
    this.callOptions = Preconditions.checkNotNull(callOptions, "callOptions");
  }

  /**
   * Build a stub of the same type from the given {@code channel} and {@code CallOptions}.
   */
  protected abstract S build(Channel channel, CallOptions callOptions);

  /**
   * Returns a new stub on the same channel, with the given option applied to its call options.
   */
  public final S withOption(io.grpc.CallCredentials option) {
    // This stub is left as is. The subclass's build must return a new stub of the same type for
    // the adjusted options.
    return build(channel, callOptions.withCallCredentials(option));
  }

  /** Get the channel that this stub will issue RPCs on. */
  public final Channel getChannel() {
    return channel;
  }

  /** Get the call options that will be used for RPCs made on this stub. */
  public final CallOptions getCallOptions() {
    return callOptions;
  }

  /**
   * A factory interface to create a stub.
   */
  public interface StubFactory<T extends StubBase<T>> {
    /**
     * Both create helpers in AbstractStub build stubs through this.
     */
    T newStub(Channel channel, CallOptions callOptions);
  }
}
