package com.applovin.exoplayer2.e.b;

import com.applovin.exoplayer2.b0_2;
import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.i_2;
import com.applovin.exoplayer2.e.j_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.e.m_2;
import com.applovin.exoplayer2.e.n_2;
import com.applovin.exoplayer2.e.o;
import com.applovin.exoplayer2.e.p_2;
import com.applovin.exoplayer2.e.u_2;
import com.applovin.exoplayer2.e.v_2;
import com.applovin.exoplayer2.e.x;
import com.applovin.exoplayer2.l.ai_2;
import com.applovin.exoplayer2.l.y_2;

import java.io.IOException;

/**
 * Reads one stream step by step through states 0 to 5 and then cuts it into samples. Every call in
 * states 0 to 4 does one step, moves h up by one and returns 0.
 */
public final class b_2 implements h_2 {
    public static final l_2 a = b0_2.j;

    private final boolean d;
    /**
     * Filled whole by c(input), then handed to the format built in e(input), so it must keep its
     * contents between those two steps.
     */
    private final byte[] b = new byte[42];
    /**
     * Sample data collects here, at most 32768 bytes. A frame start is only looked for while at
     * least 16 bytes follow the position.
     */
    private final y_2 c = new y_2(new byte[32768], 0);
    private int h;
    private com.applovin.exoplayer2.g.a_2 i;
    private p_2 j;
    private x g;
    private j_2 f;
    private int k;
    private int l;
    private final m_2.a_2 e;
    private a_2 m;
    private long o;
    private int n;

    public b_2() {
        this(0);
    }

    public b_2(int flags) {
        // Only bit 0 of the flags is read. Other bits have no effect.
        this.d = (flags & 1) != 0;
        this.e = new m_2.a_2();
        this.h = 0;
    }

    // Searches the buffer for the next frame and returns its sample number, or -1 if none was found.
    private long a(y_2 data, boolean endOfInput) {
        com.applovin.exoplayer2.l.a_2.b(this.j);
        int position = data.c();
        while (true) {
            // While more input may come, a candidate is only checked with 16 bytes after it.
            // Shorter tails wait for the next read.
            if (position <= data.b() - 16) {
                data.d(position);
                if (m_2.a(data, this.j, this.l, this.e)) {
                    // The check moves the read position, so it is put back to the frame start. The
                    // caller measures the bytes consumed up to this point.
                    data.d(position);
                    return this.e.a;
                }
                position++;
            } else {
                // Near the end of the buffer the rest is only searched once no more input follows.
                if (endOfInput) {
                    // Once input has ended, positions up to k bytes before the limit are also
                    // tried.
                    while (true) {
                        if (position <= data.b() - this.k) {
                            data.d(position);
                            boolean found;
                            // A candidate this close to the limit may read past the data. That
                            // counts as no match.
                            try {
                                found = m_2.a(data, this.j, this.l, this.e);
                            } catch (IndexOutOfBoundsException ignored) {
                                found = false;
                            }
                            // A match counts only if the check stayed within the limit.
                            if (data.c() <= data.b() && found) {
                                break;
                            }
                            position++;
                        } else {
                            // No further frame start: the whole rest belongs to the current
                            // sample.
                            data.d(data.b());
                            return -1L;
                        }
                    }
                    data.d(position);
                    return this.e.a;
                }
                data.d(position);
                return -1L;
            }
        }
    }

    /**
     * o is used when k is set. Without a known length or with j <= 0, the stream cannot seek.
     * Otherwise the seeker is kept in m so that b(input, seekPosition) can drive it.
     */
    private v_2 b(long firstFramePosition, long inputLength) {
        com.applovin.exoplayer2.l.a_2.b(this.j);
        p_2 streamInfo = this.j;
        if (streamInfo.k != null) {
            return new o(streamInfo, firstFramePosition);
        }
        if (inputLength == -1 || streamInfo.j <= 0) {
            return new v_2.b_2(streamInfo.a());
        }
        a_2 seeker = new a_2(streamInfo, this.l, firstFramePosition, inputLength);
        this.m = seeker;
        return seeker.a();
    }

    private void b(i_2 input) throws IOException {
        this.i = n_2.b(input, !this.d);
        this.h = 1;
    }

    private void c(i_2 input) throws IOException {
        byte[] header = this.b;
        input.d(header, 0, header.length);
        input.a();
        this.h = 2;
    }

    private void d(i_2 input) throws IOException {
        n_2.b(input);
        this.h = 3;
    }

    private static h_2[] b() {
        return new h_2[]{new b_2()};
    }

    public static h_2[] d() {
        return b();
    }

    private void e(i_2 input) throws IOException {
        n_2.a_2 holder = new n_2.a_2(this.j);
        boolean lastBlock = false;
        while (!lastBlock) {
            lastBlock = n_2.a(input, holder);
            this.j = ai_2.a(holder.a);
        }
        com.applovin.exoplayer2.l.a_2.b(this.j);
        // At least 6 bytes are skipped before searching again. If j.c is 2, k is 6.
        this.k = Math.max(this.j.c, 6);
        ai_2.a(this.g).a(this.j.a(this.b, this.i));
        this.h = 4;
    }

    private void f(i_2 input) throws IOException {
        this.l = n_2.c(input);
        ai_2.a(this.f).a(b(input.c(), input.d()));
        this.h = 5;
    }

    private void a() {
        // Sample count to microseconds, e.g. o = 88200 and j.e = 44100 give 2,000,000.
        long timeUs = (this.o * 1000000) / ai_2.a(this.j).e;
        ai_2.a(this.g).a(timeUs, 1, this.n, 0, null);
    }

    @Override
    public int a(i_2 input, u_2 seekPosition) throws IOException {
        int state = this.h;
        if (state == 0) {
            b(input);
            return 0;
        }
        if (state == 1) {
            c(input);
            return 0;
        } else if (state == 2) {
            d(input);
            return 0;
        } else if (state == 3) {
            e(input);
            return 0;
        } else if (state == 4) {
            f(input);
            return 0;
        } else if (state == 5) {
            return b(input, seekPosition);
        } else {
            throw new IllegalStateException();
        }
    }

    @Override
    public void a(long position, long timeUs) {
        // A seek to position 0 starts over from state 0. Any other time sets o to -1, so the
        // sample number is read again before data continues.
        if (position == 0) {
            this.h = 0;
        } else {
            com.applovin.exoplayer2.e.a_2 seeker = this.m;
            if (seeker != null) {
                seeker.a(timeUs);
            }
        }
        this.o = timeUs != 0 ? -1L : 0L;
        this.n = 0;
        this.c.a(0);
    }

    @Override
    public void a(j_2 extractorOutput) {
        this.f = extractorOutput;
        this.g = extractorOutput.a(0, 1);
        extractorOutput.a();
    }

    @Override
    public boolean a(i_2 input) throws IOException {
        n_2.a(input, false);
        return n_2.a(input);
    }

    @Override
    public void c() {
    }

    private int b(i_2 input, u_2 seekPosition) throws IOException {
        boolean endOfInput;
        com.applovin.exoplayer2.l.a_2.b(this.g);
        com.applovin.exoplayer2.l.a_2.b(this.j);
        com.applovin.exoplayer2.e.a_2 seeker = this.m;
        // While the seeker has work pending, it handles the read and may set seekPosition.
        if (seeker != null && seeker.b()) {
            return this.m.a(input, seekPosition);
        }
        if (this.o == -1) {
            this.o = m_2.a(input, this.j);
            return 0;
        }
        int limit = this.c.b();
        if (limit < 32768) {
            int bytesRead = input.a(this.c.d(), limit, 32768 - limit);
            if (bytesRead == -1) {
                endOfInput = true;
            } else {
                endOfInput = false;
            }
            if (!endOfInput) {
                this.c.c(limit + bytesRead);
            } else if (this.c.a() == 0) {
                a();
                return -1;
            }
        } else {
            endOfInput = false;
        }
        int start = this.c.c();
        int pending = this.n;
        int minFrameSize = this.k;
        // Skipping k - n bytes keeps the search from matching the start of the current frame, e.g.
        // k = 6 and n = 2 skip 4 bytes. The skip never goes past the buffered data.
        if (pending < minFrameSize) {
            y_2 buffer = this.c;
            buffer.e(Math.min(minFrameSize - pending, buffer.a()));
        }
        long nextSampleNumber = a(this.c, endOfInput);
        int consumed = this.c.c() - start;
        this.c.d(start);
        this.g.a(this.c, consumed);
        this.n += consumed;
        // a() stamps the finished sample with the old o, so o may only change after that call.
        if (nextSampleNumber != -1) {
            a();
            this.n = 0;
            this.o = nextSampleNumber;
        }
        // Move the unread rest to the start of the buffer.
        if (this.c.a() < 16) {
            int remaining = this.c.a();
            System.arraycopy(this.c.d(), this.c.c(), this.c.d(), 0, remaining);
            this.c.d(0);
            this.c.c(remaining);
        }
        return 0;
    }
}
