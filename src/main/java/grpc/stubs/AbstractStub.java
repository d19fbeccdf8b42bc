package grpc.stubs;

import io.grpc.CallOptions;
import io.grpc.Channel;

/**
 * Base type for stubs that are created with asynchronous call options.
 *
 */
public abstract class AbstractStub<S extends AbstractStub<S>> extends StubBase<S> {

  /**
   * Constructor for use by subclasses, with an explicit {@code CallOptions}.
   *
   * @param channel the channel that this stub will use to do communications
   * @param callOptions the runtime call options to be applied to every call on this stub
   */
  protected AbstractStub(Channel channel, CallOptions callOptions) {
    super(channel, callOptions);
  }

  /**
   * Create a stub with the given channel using the base call options.
   *
   * @param <T> The concrete type of the resulting stub
   * @param factory the factory method to create the stub
   * @param channel the channel
   * @return the newly created stub
   */
  public static <T extends StubBase<T>> T createDefault(
      StubFactory<T> factory, Channel channel) {
    // Same as createAsync with the base options, so default stubs are also tagged ASYNC under
    // STUB_TYPE_KEY.
    return createAsync(factory, channel, CallOptions.k);
  }

  /**
   * Create a stub with the given channel using the given call options, marked as asynchronous.
   *
   * @param <T> The concrete type of the resulting stub
   * @param factory the factory method to create the stub
   * @param channel the channel
   * @param callOptions the call options to apply to the returned stub
   * @return the newly created stub
   */
  public static <T extends StubBase<T>> T createAsync(
      StubFactory<T> factory, Channel channel, CallOptions callOptions) {
    // The tag is added only here. Stubs built by calling factory.newStub directly do not get it.
    final CallOptions newCallOptions =
        callOptions.p(HostSyncContext.STUB_TYPE_KEY, HostSyncContext.StubType.ASYNC);
    return factory.newStub(channel, newCallOptions);
  }
}
