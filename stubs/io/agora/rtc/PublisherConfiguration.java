/*
 * RtcEngine's configPublisher in these stubs ignores the configuration it is given, so the values
 * set here have no effect.
 */
package io.agora.rtc;

/** Stand-in for Agora RTC 2.x's PublisherConfiguration (stubs/): the settings of a stream push. */
public class PublisherConfiguration {
    private boolean owner;
    private int streamLifeCycle;
    private String publishUrl;
    private int width;
    private int height;

    private PublisherConfiguration() {
    }

    public static class Builder {
        private final PublisherConfiguration configuration = new PublisherConfiguration();

        public Builder owner(boolean owner) {
            configuration.owner = owner;
            return this;
        }

        public Builder streamLifeCycle(int streamLifeCycle) {
            configuration.streamLifeCycle = streamLifeCycle;
            return this;
        }

        public Builder publishUrl(String publishUrl) {
            configuration.publishUrl = publishUrl;
            return this;
        }

        public Builder size(int width, int height) {
            configuration.width = width;
            configuration.height = height;
            return this;
        }

        public PublisherConfiguration build() {
            return configuration;
        }
    }
}
