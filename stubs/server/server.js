// Stand-in for the mod's game server, which cannot be had: socket.io and HTTP (GET /api/<target>,
// /replay/...) on localhost:17432 (PORT overrides it), answering the client from what it sends and
// from data.json beside this file. Everything is kept in memory. Start: `npm start` (node server.js).
'use strict';
const http = require('http');
const crypto = require('crypto');
const { Server } = require('socket.io');
const data = require('./data.json');

const T = data.timing;
const NO_HOST = '0'.repeat(32);
const hex = (u) => String(u || '').replace(/-/g, '').toLowerCase();
const byUuid = (u) => data.players.find((p) => p.uuid === hex(u));
const unix = () => Math.floor(Date.now() / 1000);
const season = () => data.seasons[data.seasons.length - 1].number;

// ---- players ----
const result = (p, s) => (s === season() ? p : (p.seasons || {})[s]);
const eloBoard = (s) => data.players.filter((p) => result(p, s) && result(p, s).eloRate != null)
    .sort((a, b) => result(b, s).eloRate - result(a, s).eloRate);
const rank = (p, s) => { const i = eloBoard(s).indexOf(p); return i < 0 ? null : i + 1; };
const base = (p) => ({ uuid: p.uuid, nickname: p.nickname, roleType: p.roleType, eloRate: p.eloRate, eloRank: rank(p, season()) });
const online = (p, flag) => ({ ...base(p), spectator: !!p.spectator, achievements: p.achievements || [], chatDisabled: false, anonymous: !!(flag & 1) });
const board = (s, key) => data.players.filter((p) => result(p, s) && result(p, s)[key] != null)
    .sort((a, b) => result(b, s)[key] - result(a, s)[key])
    .map((p) => ({ ...base(p), seasonResult: { eloRate: result(p, s).eloRate ?? null, eloRank: rank(p, s), phasePoint: result(p, s).phasePoint || 0 } }));

// ---- matches and rooms ----
const clients = new Set();
const queues = {};
const rooms = new Map();
// Replay files by the path GET /replay/<path> serves them at: "<match id>", "race/<race id>/<uuid>".
const replays = new Map();
let seedCounter = 0;

const send = (c, ev, ...a) => c && c.sock && c.sock.emit(ev, ...a);
const all = (m, ev, ...a) => m.members.forEach((c) => c.m === m && send(c, ev, ...a));
const pl = (c) => JSON.stringify(online(c.p, c.flag));
const racers = (m) => m.members.filter((c) => !c.p.spectator);
const active = (m, c) => !m.done.has(c.p.uuid) && !m.forfeit.has(c.p.uuid) && !m.left.has(c.p.uuid);
const finishers = (m) => [...m.done].sort((a, b) => a[1] - b[1]).map((e) => e[0]);
const later = (m, s, fn) => m.timers.push(setTimeout(fn, s * 1000));
const clear = (m) => { m.timers.forEach(clearTimeout); m.timers = []; };
const hostOf = (m) => m.members.find((c) => c.p.uuid === m.host);
const isHost = (c) => c.m && c.m.type === 3 && c.m.host === c.p.uuid;
// The option arguments MatchOption(SocketEvent) reads; p$edit_room sends the game mode as "type:a:b".
const optionArgs = (m) => {
    const [mode, ...rest] = String(m.opts[13] || 'default').split(':');
    return [...m.opts.slice(0, 13), mode, ...rest.filter((s) => s !== '').map(Number)];
};

function newMatch(type, members) {
    const m = { type, code: null, host: NO_HOST, members, opts: [...data.roomOptions], key: crypto.randomBytes(16).toString('base64'),
        state: 'idle', timelines: [], joinRequest: false, pending: new Map(), banned: new Set(), timers: [], done: new Map(), forfeit: new Set(), left: new Set() };
    members.forEach((c) => { c.m = m; });
    return m;
}

function init(m, c) {
    send(c, 'm$init', m.type, m.code, JSON.stringify(m.members.map((x) => online(x.p, x.flag))), m.host, JSON.stringify({ key: m.key }),
        m.type === 3 ? data.permission.mprp : 2, ...optionArgs(m));
}

function ready(m) {
    if (m.type === 3) all(m, 'm$ready', m.state === 'idle' && racers(m).length >= T.minRoomPlayers);
}

function join(m, c) {
    all(m, 'm$join', pl(c));
    m.members.push(c);
    c.m = m;
    init(m, c);
    ready(m);
    const twitch = m.members.filter((x) => x.flag & 32 && x.p.connections && x.p.connections.twitch);
    if (twitch.length) all(m, 'm$twitch_list', JSON.stringify(Object.fromEntries(twitch.map((x) => [x.p.nickname, x.p.connections.twitch.name]))));
}

// A room's host that is gone hands the room to the first member left.
function rehost(m) {
    if (m.type !== 3 || m.state !== 'idle' || hostOf(m) || !m.members.length) return;
    m.host = m.members[0].p.uuid;
    m.members.forEach((c) => init(m, c));
}

function leave(c, kicked) {
    Object.values(queues).forEach((q) => q.includes(c) && q.splice(q.indexOf(c), 1));
    clearTimeout(c.botTimer);
    if (c.pending) {
        c.pending.pending.delete(c.p.uuid);
        const h = hostOf(c.pending);
        if (h) send(h, 'm$request_update', c.p.uuid, 2);
        c.pending = null;
    }
    const m = c.m;
    if (!m) return;
    c.m = null;
    // Before the run a room member just goes; otherwise the leaver stays listed as gone.
    if (m.state === 'idle' || (m.type === 3 && m.state === 'countdown')) m.members = m.members.filter((x) => x !== c);
    else m.left.add(c.p.uuid);
    all(m, 'm$leave', c.p.uuid, !!kicked);
    if (m.state !== 'idle') check(m);
    if (!m.members.some((x) => x.sock && x.m === m)) {
        clear(m);
        rooms.delete(m.code);
        return;
    }
    rehost(m);
    ready(m);
}

function start(m) {
    m.state = 'countdown';
    ready(m);
    all(m, 'm$countdown', T.countdown, T.replayRange);
    m.seed = seedCounter++ % data.seeds.length;
    m.canSeedChange = true;
    later(m, T.countdown, () => seed(m, scoutTime(m) > 0));
}

const scoutTime = (m) => (optionArgs(m)[13] === 'scout' ? optionArgs(m)[14] : 0);

// A room's own seeds win over the data file's.
function seed(m, scouting) {
    clear(m);
    m.state = 'gen';
    m.gen = {};
    m.timelines = [];
    m.batches = [];
    m.done.clear();
    m.forfeit.clear();
    m.votes = [new Set(), new Set()];
    const s = data.seeds[m.seed];
    const pick = (i, k) => (m.opts[i] != null && String(m.opts[i]).trim() ? String(m.opts[i]) : s[k]);
    m.seeds = { overworld: pick(0, 'overworld'), nether: pick(1, 'nether'), theEnd: pick(2, 'theEnd'), rng: pick(3, 'rng') };
    all(m, 'm$seed', ...Object.values(m.seeds), m.canSeedChange, ...(scoutTime(m) ? [scouting] : []));
    m.members.filter((x) => !x.sock).forEach((x) => all(m, 'p$worldgen', x.p.uuid, 100));
    m.scouting = scouting;
    later(m, T.startWait, () => go(m));
}

function go(m) {
    if (m.state !== 'gen') return;
    clear(m);
    m.state = 'running';
    m.startAt = Date.now() + T.start * 1000;
    m.members.forEach((x) => all(m, 'p$worldgen', x.p.uuid, 100));
    all(m, 'm$start', T.start);
    if (m.scouting) return later(m, T.start + scoutTime(m) * 60, () => seed(m, false));
    if (m.opts[10] > 0) later(m, T.start + m.opts[10] * 60, () => end(m, finishers(m)[0] || null));
}

function timeline(m, p, type, time) {
    m.timelines.push({ uuid: p.uuid, type, time });
    all(m, 'p$timeline', p.uuid, type, time);
}

// A 1v1 ends at the first completion or when one runner is left; a room when its completion
// percentage (0: the first completion) is reached or nobody runs any more.
function check(m) {
    const runners = racers(m).filter((c) => active(m, c));
    if (m.type === 3) {
        const need = m.opts[9] > 0 ? Math.ceil(racers(m).length * m.opts[9] / 100) : 1;
        if (m.done.size >= need || !runners.length) end(m, finishers(m)[0] || null);
    } else if (m.done.size || runners.length <= 1) {
        end(m, finishers(m)[0] || (runners.length === 1 ? runners[0].p.uuid : null));
    }
}

function end(m, winner) {
    if (m.state === 'idle') return;
    clear(m);
    const out = (c) => (m.done.has(c.p.uuid) ? 0 : active(m, c) ? 1 : 2);
    const rest = racers(m).filter((c) => !m.done.has(c.p.uuid)).sort((a, b) => out(a) - out(b)).map((c) => c.p.uuid);
    all(m, 'm$result', winner, JSON.stringify([...finishers(m), ...rest]), m.state !== 'countdown' ? record(m, winner) : 0);
    if (m.type === 2) racers(m).forEach(achieve);
    if (m.type !== 3) return m.members.forEach((c) => { if (c.m === m) c.m = null; });
    m.state = 'idle';
    m.members = m.members.filter((c) => !m.left.has(c.p.uuid));
    m.left.clear();
    rehost(m);
    ready(m);
}

function record(m, winner) {
    const players = racers(m).map((c) => c.p);
    const changes = [];
    if (m.type === 2 && winner) {
        const w = byUuid(winner);
        const rate = (p) => p.eloRate ?? data.elo.start;
        players.filter((p) => p !== w).forEach((p) => {
            const d = Math.round(data.elo.k / (1 + Math.pow(10, (rate(w) - rate(p)) / 400)));
            changes.push({ uuid: w.uuid, change: d, eloRate: w.eloRate }, { uuid: p.uuid, change: -d, eloRate: p.eloRate });
            w.eloRate = rate(w) + d;
            p.eloRate = rate(p) - d;
        });
    }
    const id = Math.max(0, ...data.matches.map((x) => x.id)) + 1;
    data.matches.push({ id, type: m.type, players: players.map((p) => p.uuid),
        result: { uuid: winner, time: winner ? m.done.get(winner) || 0 : 0 }, forfeited: m.forfeit.size + m.left.size > 0, decayed: false,
        date: unix(), changes, timelines: m.timelines, seed: m.seed, season: season(), category: m.opts[5] || 'ANY' });
    if (m.batches.length) replays.set(String(id), replayFile(m.key, m.seeds, players, m.timelines, m.batches));
    return id;
}

// A replay file: a header line (the batches' key, the seeds, the players and the timelines), then
// the batches as the players sent them. The real server's first line signs the rest with a key the
// stand-in does not have; here it is the rest's SHA-256 digest, unsigned, which never verifies.
function replayFile(key, seeds, players, timelines, batches) {
    const rest = [JSON.stringify({ key, seeds, players: players.map(base), timelines }), ...batches].join('\n');
    return `${crypto.createHash('sha256').update(rest).digest('base64')}\n${rest}`;
}

// After a ranked match, the achievements whose counts the stand-in keeps: a level for each goal
// reached, a number of ranked wins or a best ranked time within it (null: any time). A level above
// the player's is kept and sent to them.
function achieve(c) {
    const s = stats(c.p);
    const levels = { wins: data.goals.wins.filter((g) => s.wins.ranked >= g).length,
        bestTime: data.goals.bestTime.filter((g) => s.bestTime.ranked > 0 && s.bestTime.ranked <= (g ?? Infinity)).length };
    const list = (c.p.achievements = c.p.achievements || []);
    Object.entries(levels).forEach(([id, level]) => {
        const a = list.find((x) => x.id === id) || { id, data: [], level: 0 };
        if (level <= a.level) return;
        if (!list.includes(a)) list.push(a);
        Object.assign(a, { date: unix(), level, goal: data.goals[id][level] ?? null });
        send(c, 'p$achieve', id, level);
    });
}

function queue(c, type) {
    const q = (queues[type] = queues[type] || []);
    const other = q.find((x) => x !== c);
    if (other) {
        q.splice(q.indexOf(other), 1);
        clearTimeout(other.botTimer);
        return pair(type, [other, c]);
    }
    q.push(c);
    // Alone in the queue: after botDelay seconds the opponent is the data file's nearest player
    // in elo who is not connected.
    c.botTimer = setTimeout(() => {
        const taken = new Set([...clients].map((x) => x.p));
        const bots = data.players.filter((p) => !taken.has(p) && !p.spectator && !p.ban)
            .sort((a, b) => Math.abs((a.eloRate ?? 0) - (c.p.eloRate ?? 0)) - Math.abs((b.eloRate ?? 0) - (c.p.eloRate ?? 0)));
        if (!q.includes(c) || !bots.length) return;
        q.splice(q.indexOf(c), 1);
        pair(type, [c, { p: bots[0], flag: 0 }]);
    }, T.botDelay * 1000);
}

function pair(type, members) {
    const m = newMatch(type, members);
    members.forEach((c) => init(m, c));
    start(m);
}

// ---- socket.io ----
const server = http.createServer((req, res) => {
    const url = new URL(req.url, 'http://localhost');
    const [root, ...path] = url.pathname.split('/').filter(Boolean);
    const replay = root === 'replay' ? replays.get(path.map(hex).join('/')) : undefined;
    if (replay !== undefined) {
        res.writeHead(200, { 'Content-Type': 'text/plain; charset=utf-8' });
        return res.end(replay);
    }
    const body = api(url);
    res.writeHead(body === undefined ? 404 : 200, { 'Content-Type': 'application/json; charset=utf-8' });
    res.end(JSON.stringify({ data: body ?? null }));
});
const io = new Server(server);

// A player banned in the data file is refused until the ban ends, with "ban:<end>:<id>:<reason>".
io.use((sock, next) => {
    const a = sock.handshake.auth || {};
    const ban = (byUuid(a.uuid) || {}).ban;
    next(hex(a.uuid).length !== 32 || !a.name ? new Error('invalid_auth')
        : ban && ban.endsAt > unix() ? new Error(`ban:${ban.endsAt}:${ban.id}:${ban.reason}`) : undefined);
});

io.on('connection', (sock) => {
    const a = sock.handshake.auth;
    let p = byUuid(a.uuid);
    if (!p) data.players.push((p = { uuid: hex(a.uuid), roleType: 0, eloRate: null, phasePoint: 0 }));
    p.nickname = a.name;
    // sk: the key of the weekly-race batches it sends; race: those batches, until a run is submitted.
    const c = { sock, p, flag: 0, m: null, sk: crypto.randomBytes(16).toString('base64'), race: [] };
    clients.add(c);
    const playing = () => c.m && (c.m.state === 'gen' || c.m.state === 'running') ? c.m : null;
    const on = sock.on.bind(sock);

    sock.emit('hello', JSON.stringify({ v: data.version, b: data.downloadUrl, p: online(p, 0),
        c: { discord: null, twitch: null, youtube: null, ...p.connections }, d: {}, pe: data.permission, rc: sock.id,
        sk: { key: c.sk } }));
    // Every event is acknowledged with "r" carrying its name; an "r" is never answered.
    sock.onAny((ev) => ev !== 'r' && sock.emit('r', ev));

    on('p$refresh', () => send(c, 'p$refresh', JSON.stringify(data.banner), JSON.stringify(data.event)));
    on('p$queue', (type, code, flag) => {
        leave(c, false);
        c.flag = flag | 0;
        if (type !== 3) return queue(c, type);
        if (!code) {
            const m = newMatch(3, [c]);
            do m.code = crypto.randomBytes(3).toString('hex').toUpperCase(); while (rooms.has(m.code));
            rooms.set(m.code, m);
            m.host = p.uuid;
            init(m, c);
            return ready(m);
        }
        const m = rooms.get(String(code).trim().toUpperCase());
        const reason = !m ? 'invalid_code' : m.banned.has(p.uuid) ? 'banned' : m.state !== 'idle' ? 'already_started'
            : m.members.length >= data.permission.mprp ? 'full_room' : null;
        if (reason) return send(c, 'p$reject', reason);
        if (!m.joinRequest) return join(m, c);
        m.pending.set(p.uuid, c);
        c.pending = m;
        send(c, 'p$pending');
        send(hostOf(m), 'm$request', pl(c));
    });
    on('p$leave', () => { leave(c, false); send(c, 'p$leave'); });
    on('p$edit_room', (...opts) => {
        if (!isHost(c) || c.m.state !== 'idle') return;
        c.m.opts = opts.slice(0, 14);
        all(c.m, 'm$update', ...optionArgs(c.m));
    });
    on('p$req_toggle', (v) => { if (isHost(c)) c.m.joinRequest = !!v; });
    on('p$req_result', (uuid, accept) => {
        const x = isHost(c) && c.m.pending.get(hex(uuid));
        if (!x) return;
        c.m.pending.delete(x.p.uuid);
        x.pending = null;
        const ok = accept && c.m.state === 'idle' && c.m.members.length < data.permission.mprp;
        send(c, 'm$request_update', x.p.uuid, ok ? 0 : 1);
        if (ok) join(c.m, x);
        else send(x, 'p$reject', 'rejected_request');
    });
    on('p$req_cancel', () => { if (c.pending) { leave(c, false); send(c, 'p$leave'); } });
    on('p$kick', (uuid, ban) => {
        const x = isHost(c) && c.m.state === 'idle' && c.m.members.find((y) => y.p.uuid === hex(uuid) && y !== c);
        if (!x) return;
        if (ban) c.m.banned.add(x.p.uuid);
        leave(x, true);
        send(x, 'p$leave');
    });
    on('p$start', () => { if (isHost(c) && c.m.state === 'idle' && racers(c.m).length >= T.minRoomPlayers) start(c.m); });
    on('p$chat', (msg) => {
        if (!c.m || typeof msg !== 'string') return;
        if (msg.length > T.chatMaxLength) return send(c, 'p$chat_limit', false);
        if (Date.now() - (c.lastChat || 0) < T.chatInterval) return send(c, 'p$chat_limit', true);
        c.lastChat = Date.now();
        all(c.m, 'p$chat', p.uuid, msg);
    });
    on('p$writing', () => c.m && c.m.members.forEach((x) => x !== c && send(x, 'p$writing')));
    on('p$worldgen', (percent) => {
        const m = playing();
        if (!m) return;
        m.gen[p.uuid] = percent | 0;
        all(m, 'p$worldgen', p.uuid, percent | 0);
        if (m.state === 'gen' && m.members.every((x) => !x.sock || x.m !== m || m.gen[x.p.uuid] >= 99)) go(m);
    });
    // Progress goes to every member with who sent it; a timeline also with its time since the start.
    on('p$timeline', (type) => { if (playing() && c.m.state === 'running') timeline(c.m, p, String(type), Math.max(0, Date.now() - c.m.startAt)); });
    on('p$inventory', (inv) => { const m = playing(); if (m) all(m, 'p$inventory', p.uuid, String(inv)); });
    // A match's batches are relayed and kept for its replay; those sent outside any match are a
    // weekly race's run.
    on('p$replay', (batch) => {
        const m = playing();
        if (m) {
            m.batches.push(String(batch));
            all(m, 'm$replay', batch);
        } else if (!c.m) c.race.push(String(batch));
    });
    on('p$complete', (igt) => {
        const m = playing();
        if (!m || m.state !== 'running' || !active(m, c) || p.spectator) return;
        m.done.set(p.uuid, Number(igt));
        timeline(m, p, 'projectelo.timeline.complete', Number(igt));
        if (m.done.size === 1 && m.opts[11] > 0) later(m, m.opts[11] * 60, () => end(m, finishers(m)[0]));
        check(m);
    });
    on('p$forfeit', () => {
        const m = playing();
        if (!m || !active(m, c)) return;
        m.forfeit.add(p.uuid);
        check(m);
    });
    // Vote 0 changes the seed once, vote 1 is a draw; in a room the host alone decides.
    on('p$vote', (t) => {
        const m = playing();
        if (!m || !m.votes) return;
        t = t ? 1 : 0;
        m.votes[t].add(p.uuid);
        const voters = m.type === 3 ? [hostOf(m)] : m.members.filter((x) => x.sock && x.m === m && active(m, x));
        if (!voters.every((x) => x && m.votes[t].has(x.p.uuid))) return;
        if (t) return end(m, null);
        if (!m.canSeedChange) return;
        m.canSeedChange = false;
        m.seed = seedCounter++ % data.seeds.length;
        seed(m, scoutTime(m) > 0);
    });
    on('p$end', () => { if (isHost(c) && playing()) end(c.m, finishers(c.m)[0] || null); });
    // A new record keeps the run's batches as its replay.
    on('p$race_submit', (id, time, timelines) => {
        const race = data.weeklyRaces.find((r) => r.id === Number(id));
        if (!race) return;
        send(c, 'p$race_phase', 1);
        const old = race.records.find((r) => r.uuid === p.uuid);
        if (c.race.length && (!old || Number(time) < old.time)) {
            replays.set(`race/${race.id}/${p.uuid}`, replayFile(c.sk, race.seed, [p],
                JSON.parse(timelines || '[]').map((t) => ({ uuid: p.uuid, type: t.type, time: t.time })), c.race));
        }
        c.race = [];
        if (!old) race.records.push({ uuid: p.uuid, time: Number(time) });
        else old.time = Math.min(old.time, Number(time));
        send(c, 'p$race_phase', 2);
    });
    sock.on('disconnect', () => { leave(c, false); clients.delete(c); });
});

// ---- HTTP: GET /api/<target> answers {"data": ...}, GET /replay/<path> a kept replay file; anything unknown is a 404 ----
function stats(p) {
    const ms = data.matches.filter((x) => x.type === 2 && x.players.includes(p.uuid)).sort((a, b) => a.date - b.date);
    const wins = ms.filter((x) => x.result.uuid === p.uuid);
    let streak = 0, best = 0;
    ms.forEach((x) => { streak = x.result.uuid === p.uuid ? streak + 1 : 0; best = Math.max(best, streak); });
    const times = wins.map((x) => x.result.time).filter((t) => t > 0);
    return { bestTime: { ranked: times.length ? Math.min(...times) : 0 }, highestWinStreak: { ranked: best }, playedMatches: { ranked: ms.length },
        playtime: { ranked: ms.reduce((s, x) => s + x.result.time, 0) }, wins: { ranked: wins.length } };
}

const matchJson = (x, full) => ({ id: x.id, type: x.type, players: x.players.map((u) => base(byUuid(u))), result: x.result,
    forfeited: x.forfeited, decayed: x.decayed, date: x.date, changes: x.changes,
    ...(full && { timelines: x.timelines, replayExist: replays.has(String(x.id)), seedType: (data.seeds[x.seed] || {}).type || null, season: x.season, category: x.category }) });
const newest = (list) => list.slice().sort((a, b) => b.date - a.date).map((x) => matchJson(x, false));

function api(url) {
    const [root, target, id, sub] = url.pathname.split('/').filter(Boolean);
    if (root !== 'api') return undefined;
    const s = Number(url.searchParams.get('season')) || season();
    const seasonInfo = data.seasons.find((x) => x.number === s);
    switch (target) {
        case 'version': return { v: data.version };
        case 'leaderboard': return seasonInfo && { season: { number: s, endsAt: seasonInfo.endsAt }, users: board(s, 'eloRate') };
        case 'phase-leaderboard': return seasonInfo && { phase: { season: s, number: data.phase.number, endsAt: s === season() ? data.phase.endsAt : null }, users: board(s, 'phasePoint') };
        case 'users': {
            const p = data.players.find((x) => x.uuid === hex(id) || x.nickname.toLowerCase() === String(id).toLowerCase());
            if (!p) return undefined;
            if (sub === 'matches') return newest(data.matches.filter((x) => x.players.includes(p.uuid)));
            return { ...base(p), totalStatistics: stats(p), achievements: p.achievements || [] };
        }
        case 'matches': {
            if (id === undefined) return newest(data.matches.filter((x) => x.type === Number(url.searchParams.get('type'))));
            const x = data.matches.find((y) => y.id === Number(id));
            return x && matchJson(x, true);
        }
        case 'weekly-race': {
            const race = Number(id) ? data.weeklyRaces.find((r) => r.id === Number(id)) : data.weeklyRaces[data.weeklyRaces.length - 1];
            if (!race) return undefined;
            const leaderboard = race.records.slice().sort((a, b) => a.time - b.time)
                .map((r, i) => ({ rank: i + 1, player: base(byUuid(r.uuid)), time: r.time, replayExist: replays.has(`race/${race.id}/${r.uuid}`) }));
            const user = url.searchParams.get('uuid');
            return { id: race.id, seed: race.seed, endsAt: race.endsAt, leaderboard, user: leaderboard.find((r) => r.player.uuid === hex(user)) || null };
        }
        default: return undefined;
    }
}

server.listen(Number(process.env.PORT) || 17432, () => console.log(`game server stand-in on port ${server.address().port}`));
